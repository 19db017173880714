/*
 * Holds the reader's shared state: the position fields, the current chapter's converted title,
 * text and pages, and the readPageHandler that draws them. Chapter text comes from the cache file
 * or the content provider and arrives through upContent. upContent drops results for any other
 * book or chapter. Page turns move chapterPos, cross chapters through reloadChapter and are saved
 * to the book row by reset().
 */
package app.reader.content

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.reader.helper.CacheManager
import com.beldebex.k17reader_sdk.K17ContentProvider
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.data.db.entity.ReadRecord
import com.brarotix.tuzibook.service.BaseReadAloudService
import core.misc.app.util.TextConverter

/**
 * The book being read: position, current chapter text and its pages, and the reader screen it draws on.
 */
object CurrentBookHolder {
    var currentBook: Book? = null
    var chapterIndex = 0
    // page index within the chapter
    var chapterPos = 0
    var chapterCount = 0
    var isLoaded = false
    var pagesCache: List<String>? = null
    var contentCache: String? = null
    var titleCache: String? = null
    // indexes of chapters whose text is being fetched
    val chapterCache = arrayListOf<Int>()
    var message: String? = null
        set(value) {
            // Every assignment redraws, even with an unchanged value; with no handler attached the
            // value is only stored.
            field = value
            readPageHandler?.updateContent()
        }
    val bookTitle = MutableLiveData<String>()
    var readRecord = ReadRecord()
    var readStartTime = System.currentTimeMillis()
    var isLocal = false
    var currentProgress = 0
    var canTurnPage = true
    var readPageHandler: PageHandler? = null

    interface PageHandler {
        /** Draws the current page from the caches (paginating contentCache when pagesCache is null). */
        fun updateContent()
        fun showMenu(show: Boolean)
        fun openSettings()
    }

    /** Loads the current chapter: from the cache file, else from the content server; the next one is fetched ahead. */
    fun loadChapter(resetOffset: Boolean) {
        // With no open book, or no chapter row for chapterIndex, nothing happens, and that also
        // skips the look-ahead.
        val book = currentBook ?: return
        val chapter = App.database.chapterDao.getChapter(book.bookId, chapterIndex) ?: return
        val content = CacheManager.getContent(book, chapter)
        if (content != null) upContent(book, chapter, content, resetOffset) else loadChapter(chapter, resetOffset)
        // The look-ahead goes to ChapterLoadCoroutine only when a next chapter exists;
        // chapterIndex 4 with chapterCount 5 has none. It starts whether or not the current text
        // came from the cache.
        if (chapterIndex + 1 < chapterCount) ChapterLoadCoroutine(book, chapterIndex + 1)
    }

    fun loadChapter(chapter: BookChapter, autoPlay: Boolean) {
        val book = currentBook ?: return
        // The check and the add run under one lock, so concurrent calls for the same index send a
        // single request. notifyChapter clears the mark when upContent receives the text.
        synchronized(this) {
            if (chapterCache.contains(chapter.chapterIndex)) return
            chapterCache.add(chapter.chapterIndex)
        }
        K17ContentProvider.getInstance().getChapterContent(
            book.bookId.toString(), chapter.chapterId.toString(), ChapterContentCallback(book, chapter, autoPlay)
        )
    }

    /** Drops the current chapter's text and loads it again. */
    fun reloadChapter(index: Int, resetOffset: Boolean, autoPlay: Boolean) {
        chapterIndex = index
        // The caches are cleared and redrawn before loading, so the old chapter's pages never show
        // under the new index.
        pagesCache = null
        contentCache = null
        titleCache = null
        readPageHandler?.updateContent()
        loadChapter(resetOffset)
    }

    fun notifyChapter(index: Int) {
        // Removes the index value, not a list position: with [3, 7], notifyChapter(7) leaves [3].
        synchronized(this) { chapterCache.remove(index) }
    }

    /** A chapter's text (or an error message) has arrived; it is shown when it is the current chapter. */
    fun upContent(book: Book, chapter: BookChapter, content: String, autoPlay: Boolean = false) {
        // The fetching mark is cleared before the staleness check, so a result that is thrown away
        // can still be requested again.
        notifyChapter(chapter.chapterIndex)
        if (book.bookId != currentBook?.bookId || chapter.chapterIndex != chapterIndex) return
        titleCache = TextConverter.convert(chapter.chapterName)
        contentCache = TextConverter.convert(content)
        pagesCache = null
        readPageHandler?.updateContent()
        if (autoPlay && BaseReadAloudService.runForeground) ReadAloudController.play(App.instance)
    }

    /** Next (or previous) page; past the chapter's end the next (or previous) chapter. */
    fun turnPage(forward: Boolean): Boolean {
        // Before pages exist, a turn reports success but moves nothing.
        val pages = pagesCache ?: return true
        if (forward && chapterPos < pages.size - 1) chapterPos++
        else if (!forward && chapterPos > 0) chapterPos--
        else if (forward && chapterIndex < chapterCount - 1) {
            chapterPos = 0
            reloadChapter(chapterIndex + 1, true, true)
        } else if (!forward && chapterIndex > 0) {
            // Int.MAX_VALUE lies past every page index, unlike the 0 used when moving forward.
            chapterPos = Int.MAX_VALUE
            reloadChapter(chapterIndex - 1, true, true)
        } else return false
        // Reached only after a move. A turn past the last page of the last chapter has already
        // returned false, for example page 2 of 3 in chapter 9 of 10. So has a turn back from page
        // 0 of chapter 0.
        readPageHandler?.updateContent()
        reset()
        return true
    }

    /** Stores the position on the book. */
    fun reset() {
        val book = currentBook ?: return
        book.durChapterTime = System.currentTimeMillis()
        book.durChapterIndex = chapterIndex
        book.durChapterPos = chapterPos
        App.database.chapterDao.getChapter(book.bookId, chapterIndex)?.let { book.durChapterTitle = it.chapterName }
        // Time, index and page are always written; the title changes only when the chapter row
        // exists.
        App.database.bookDao.update(book)
    }

    fun setPageTurnEnabled(enabled: Boolean) {
        canTurnPage = enabled
        readPageHandler?.showMenu(!enabled)
    }

    fun applyProgress() {
        // Copies the progress into the page index without redrawing or saving; refreshPages() does
        // both.
        chapterPos = currentProgress
    }

    fun refreshPages() {
        readPageHandler?.updateContent()
        reset()
    }

    fun openReadSettings(hideMenu: Boolean, fromMenu: Boolean) {
        if (hideMenu) setPageTurnEnabled(true)
        readPageHandler?.openSettings()
    }

    fun showToast(msg: String?) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
    }
}
