/*
 * Handles the outcome of one chapter-content request. On success, non-blank text is cached, and if
 * the request's book is still the current one, the text goes to the reader, with a placeholder for
 * blank text. On error, the error's display message is shown instead, again only for the current
 * book. On completion, the chapter leaves the book's loading set in ReadBookState and that index
 * is notified.
 */
package app.reader.content

import app.reader.helper.CacheManager
import com.beldebex.k17reader_sdk.Model.BaseBean
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO
import com.beldebex.k17reader_sdk.exception.ApiException
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter

class ChapterContentCallback(
    val book: Book,
    val chapter: BookChapter,
    val autoPlay: Boolean
) : onRequestFinishedListener<Any>() {

    override fun onComplete() {
        super.onComplete()
        val indexes = ReadBookState.chapterIndexes[book.bookId]
        indexes?.remove(chapter.chapterIndex)
        // This is checked after the removal, so the book's entry goes only when its last loading
        // chapter ends: with {3, 5} loading, finishing 3 keeps it, and finishing 5 drops it.
        if (ReadBookState.chapterIndexes[book.bookId].isNullOrEmpty()) {
            ReadBookState.chapterIndexes.remove(book.bookId)
        }
        CurrentBookHolder.notifyChapter(chapter.chapterIndex)
    }

    override fun onError(ex: ApiException) {
        super.onError(ex)
        // The book ID check keeps a late reply for a book the reader has left from replacing the
        // open book's content.
        if (CurrentBookHolder.currentBook?.bookId == book.bookId) {
            CurrentBookHolder.upContent(book, chapter, ex.displayMessage, autoPlay = autoPlay)
        }
    }

    override fun onNext(baseBean: Any) {
        val dataBean = baseBean as BaseBean<*>
        val result = dataBean.content as ChapterContentDTO?
        var content = result?.chapterContent.orEmpty()

        // Blank or missing text is never cached, so that chapter is requested again next time.
        if (!content.isBlank()) {
            CacheManager.saveContent(book, chapter, content)
        }

        if (CurrentBookHolder.currentBook?.bookId == book.bookId) {
            if (content.isBlank()) {
                content = App.instance.getString(R.string.content_empty)
            }
            CurrentBookHolder.upContent(book, chapter, content, autoPlay = autoPlay)
        }
    }
}
