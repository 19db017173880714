/*
 * Deletes the cached file of the current chapter when the book is not local, then reloads that
 * chapter through CurrentBookHolder.
 */
package app.reader.actions

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book
import app.reader.helper.CacheManager
import app.reader.utils.CacheFileHelper
import app.reader.content.CurrentBookHolder

class DeleteBookCacheTask(private val book: Book) {

    /**
     * If no chapter row matches the book id and current index, nothing is deleted or reloaded, and
     * the call returns null.
     */
    operator fun invoke() = App.database.chapterDao.getChapter(
        book.bookId,
        CurrentBookHolder.chapterIndex
    )?.let { chapter ->
        if (!book.isLocalBook) {
            CacheFileHelper.getFile(
                CacheManager.cacheRoot,
                "book_cache",
                book.folderName,
                CacheManager.chapterFileName(chapter)
            ).delete()
        }
        CurrentBookHolder.reloadChapter(CurrentBookHolder.chapterIndex, true, false)
    }
}
