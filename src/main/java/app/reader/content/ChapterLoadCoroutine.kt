/*
 * Resolves a chapter index of a book to its stored chapter. Its text is requested only when the
 * cache lacks it. In every other case, including an index with no stored chapter, the index is
 * passed straight to notifyChapter.
 */
package app.reader.content

import app.reader.helper.CacheManager
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book

fun ChapterLoadCoroutine(book: Book, chapterIndex: Int) {
    val targetChapter = App.database.chapterDao.getChapter(book.bookId, chapterIndex)

    if (targetChapter != null) {
        val isCached = CacheManager.isCached(book, targetChapter)
        if (!isCached) {
            // 没有缓存，加载章节正文
            CurrentBookHolder.loadChapter(targetChapter, false)
        } else {
            // 已经有缓存了，直接通知该章节
            CurrentBookHolder.notifyChapter(targetChapter.chapterIndex)
        }
    } else {
        CurrentBookHolder.notifyChapter(chapterIndex)
    }
}
