/*
 * Backs the reading screen by binding a Book to the shared CurrentBookHolder state and reloading
 * chapters from it. openBook compares the incoming book with the held one. For a different book it
 * resets the read record, caches and page bitmaps. For the same book it keeps cached text where it
 * can. Either path ends by loading the current chapter, or by requesting the directory through
 * fetchDirectory when no chapters are counted or the holder is not marked loaded. seekToChapter
 * repositions within that same shared state, and onCleared stops read-aloud.
 */
package com.brarotix.tuzibook.ui.read

import android.app.Application

import common.helper.base.core.extensions.jumpToPage
import common.helper.base.core.extensions.toSimplified
import app.reader.content.ReadAloudController
import app.reader.content.CurrentBookHolder
import app.reader.actions.ChapterListCallback

import com.beldebex.k17reader_sdk.K17ContentProvider
import com.umeng.analytics.MobclickAgent
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.service.BaseReadAloudService
import core.misc.app.util.TextConverter

import imaging.page.cache.bitmap.store.memory.pool.holder.BitmapCache

class ReadBookViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set to true by openBook on both paths, before the chapter count is queried.
     */
    var hasLoaded = false
    var bookKey = ""

    companion object {
        /**
         * 打开书籍
         */
        @JvmStatic
        fun openBook(readBookViewModel: ReadBookViewModel, book: Book) {
            // Capacity 2 matches the two entries, and the name is trimmed and passed through
            // toSimplified before being reported.
            val map = HashMap<String, Any>(2)
            map["bookName"] = book.bookName.trim().toSimplified()
            map["bookId"] = book.bookId
            MobclickAgent.onEventObject(readBookViewModel.context, "reader_book_name", map)
            // A full reset happens when no book is held or the ids differ, e.g. a held id 5 and an
            // incoming id 7.
            if (CurrentBookHolder.currentBook == null || CurrentBookHolder.currentBook!!.bookId != book.bookId) {
                CurrentBookHolder.currentBook = book
                CurrentBookHolder.readRecord.bookName = book.bookName
                CurrentBookHolder.readRecord.author = book.authorPenname
                CurrentBookHolder.readRecord.url = book.coverImageUrl
                // Read time is looked up by book name rather than id, and falls back to 0 when the
                // dao returns null.
                CurrentBookHolder.readRecord.readTime = App.database.readRecordDao.getReadTime(book.bookName) ?: 0L
                CurrentBookHolder.chapterIndex = book.durChapterIndex
                CurrentBookHolder.chapterPos = book.durChapterPos
                //判断是否是本地书籍
                CurrentBookHolder.isLocal = book.origin == "loc_book"
                CurrentBookHolder.chapterCount = 0
                CurrentBookHolder.pagesCache = null
                CurrentBookHolder.contentCache = null
                CurrentBookHolder.titleCache = null
                CurrentBookHolder.bookTitle.postValue(book.bookName)
                // 回收上一本书缓存的页面图片
                for ((_, pageBitmaps) in BitmapCache.bitmaps) {
                    for ((_, bitmap) in pageBitmaps) {
                        bitmap.recycle()
                    }
                }
                // Clearing after recycling leaves no recycled bitmap reachable from the cache.
                BitmapCache.bitmaps.clear()
                // Clears under the CurrentBookHolder monitor, so other code synchronizing on it
                // never sees a half-cleared cache.
                synchronized(CurrentBookHolder) {
                    CurrentBookHolder.chapterCache.clear()
                }
                readBookViewModel.hasLoaded = true
                CurrentBookHolder.chapterCount = App.database.chapterDao.getChapterCount(book.bookId)
                // 检查 isLoaded 标志位，确保章节信息确实已加载
                if (CurrentBookHolder.chapterCount == 0 || !CurrentBookHolder.isLoaded) {
                    // 目录为空，或者虽然有数目但未被预加载完成，拉去最新目录
                    ReadBookViewModel.fetchDirectory(readBookViewModel, book)
                } else {
                    // Clamps a stored index past the end, e.g. durChapterIndex 12 with 10 chapters
                    // becomes 9.
                    if (CurrentBookHolder.chapterIndex > CurrentBookHolder.chapterCount - 1) {
                        CurrentBookHolder.chapterIndex = CurrentBookHolder.chapterCount - 1
                    }
                    CurrentBookHolder.loadChapter(true)
                }
            } else {
                // Reassigned even for the same id, so the holder carries this instance's fields.
                CurrentBookHolder.currentBook = book
                // 同一本书，仅在章节变化时清空内存中的章节内容
                if (CurrentBookHolder.chapterIndex != book.durChapterIndex) {
                    CurrentBookHolder.chapterIndex = book.durChapterIndex
                    CurrentBookHolder.chapterPos = book.durChapterPos
                    CurrentBookHolder.pagesCache = null
                    CurrentBookHolder.contentCache = null
                    CurrentBookHolder.titleCache = null
                }
                CurrentBookHolder.bookTitle.postValue(book.bookName)
                readBookViewModel.hasLoaded = true
                CurrentBookHolder.chapterCount = App.database.chapterDao.getChapterCount(book.bookId)
                // 检查 isLoaded 标志位，确保章节信息确实已加载
                if (CurrentBookHolder.chapterCount == 0 || !CurrentBookHolder.isLoaded) {
                    // 目录为空，或者虽然有数目但未被预加载完成，拉去最新目录
                    ReadBookViewModel.fetchDirectory(readBookViewModel, book)
                } else if (CurrentBookHolder.contentCache != null) {
                    // 当前章节内容仍在内存中，按当前语言重新转换后刷新显示
                    CurrentBookHolder.titleCache = TextConverter.convert(CurrentBookHolder.titleCache)
                    CurrentBookHolder.contentCache = TextConverter.convert(CurrentBookHolder.contentCache)
                    // Dropping the pages forces them to be rebuilt from the converted text, and
                    // resetOffset = false asks jumpToPage to keep the current offset.
                    CurrentBookHolder.pagesCache = null
                    CurrentBookHolder.readPageHandler?.jumpToPage(resetOffset = false)
                } else {
                    CurrentBookHolder.loadChapter(true)
                }
            }
            // Opening the book makes it the last one read (durChapterTime).
            CurrentBookHolder.reset()
        }

        /**
         * 拉去最新目录
         */
        @JvmStatic
        fun fetchDirectory(
            readBookViewModel: ReadBookViewModel,
            book: Book,
            succeed: ((dirs: Any?) -> Unit)? = null
        ) {
            // 本地书籍不需要从网络更新目录
            if (!book.isLocalBook) {
                // The result goes to a ChapterListCallback holding the view model, the optional
                // succeed lambda and the book; for local books nothing is requested and succeed is
                // not called.
                K17ContentProvider.getInstance().getDirectory(
                    book.bookId.toString(),
                    ChapterListCallback(readBookViewModel, succeed, book)
                )
            }
        }
    }

    /**
     * The position is applied only when the chapter changes, so seekToChapter(3, 500) while
     * already in chapter 3 keeps the old chapterPos.
     */
    fun seekToChapter(chapter: Int, pos: Int) {
        CurrentBookHolder.pagesCache = null
        CurrentBookHolder.contentCache = null
        CurrentBookHolder.titleCache = null
        // Runs after the caches are cleared but before the index changes.
        CurrentBookHolder.readPageHandler?.jumpToPage()
        if (chapter != CurrentBookHolder.chapterIndex) {
            CurrentBookHolder.chapterIndex = chapter
            CurrentBookHolder.chapterPos = pos
        }
        CurrentBookHolder.reset()
        CurrentBookHolder.loadChapter(true)
    }

    public override fun onCleared() {
        super.onCleared()
        // Read-aloud is stopped only if its service reports running.
        if (BaseReadAloudService.isRunning) {
            ReadAloudController.stop(context)
        }
    }
}
