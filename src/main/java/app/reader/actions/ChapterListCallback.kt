/*
 * Turns a chapter-list response, grouped by volume, into one flat list of BookChapter rows. With a
 * callback, the list is passed to the callback. Without one, the chapters are stored, the book's
 * chapter count is updated, and CurrentBookHolder is marked loaded and starts loading a chapter.
 * An error, or a response with no chapters, only sets CurrentBookHolder.message to the not-found
 * text.
 */
package app.reader.actions

import com.beldebex.k17reader_sdk.Model.BaseBean
import com.beldebex.k17reader_sdk.Model.VolumeDTO
import com.beldebex.k17reader_sdk.exception.ApiException
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.ui.read.ReadBookViewModel
import app.reader.content.CurrentBookHolder

class ChapterListCallback(
    private val model: ReadBookViewModel,
    private val callback: ((List<BookChapter>) -> Unit)?,
    private val book: Book
) : onRequestFinishedListener<Any>() {
    override fun onError(ex: ApiException) {
        super.onError(ex)
        CurrentBookHolder.message = model.context.getString(R.string.chapter_list_not_found)
    }

    override fun onNext(o: Any) {
        // The cast throws if the response is not a BaseBean. A null content, a null volume or a
        // null chapterList also throws, through the non-null assertions.
        val bean = o as BaseBean<*>
        val list = ArrayList<BookChapter>()
        for (volume in bean.content!! as List<VolumeDTO?>) {
            for (chapter in volume?.chapterList!!) {
                // Chapters are appended in volume order. The stored index is one less than the
                // response's, so chapterIndex 1 becomes 0. Each name is the volume name, a space,
                // then the chapter name.
                list.add(
                    BookChapter(
                        bookId = chapter.bookId,
                        chapterId = chapter.chapterId,
                        chapterIndex = chapter.chapterIndex.toInt() - 1,
                        chapterName = volume.volumeName + " " + chapter.chapterName,
                        createTimeValue = chapter.createTimeValue,
                        isVIP = chapter.isVIP,
                        updateDate = chapter.updateDate,
                        updateTimeValue = chapter.updateTimeValue,
                        volumeCode = chapter.volumeCode,
                        volumeId = chapter.volumeId
                    )
                )
            }
        }
        if (list.isNotEmpty()) {
            // The rows are inserted and the book is updated before loadChapter(true) runs, so
            // loading starts only after the chapters are saved.
            if (callback == null) {
                App.database.chapterDao.insert(*list.toTypedArray())
                book.totalChapterNum = list.size
                App.database.bookDao.update(book)
                CurrentBookHolder.chapterCount = list.size
                CurrentBookHolder.message = null
                CurrentBookHolder.isLoaded = true
                CurrentBookHolder.loadChapter(true)
            } else {
                callback.invoke(list)
            }
        } else {
            // An empty list is handled like an error, so the callback is not invoked.
            CurrentBookHolder.message = model.context.getString(R.string.chapter_list_not_found)
        }
    }
}
