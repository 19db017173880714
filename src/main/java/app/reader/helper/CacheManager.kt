/*
 * Maps a book and chapter to one cache file and reads it, writes it or checks that it exists. All
 * three build the path the same way, so a saved chapter is found again by getContent.
 */
package app.reader.helper

import app.reader.utils.CacheFileHelper
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter
import java.io.File

/** Chapter texts cached as files: <cacheRoot>/book_cache/<book folder>/<chapter file>. */
object CacheManager {
    /**
     * Evaluated on every access; internal filesDir is used while external files storage is
     * unavailable.
     */
    val cacheRoot: File
        get() = App.instance.getExternalFilesDir(null) ?: App.instance.filesDir

    /**
     * The index is zero-padded to five digits: index 12 with id 3456 gives 00012-3456.nb.
     */
    fun chapterFileName(chapter: BookChapter) = String.format("%05d-%d.nb", chapter.chapterIndex, chapter.chapterId)

    private fun chapterFile(book: Book, chapter: BookChapter) =
        CacheFileHelper.getFile(cacheRoot, "book_cache", book.folderName, chapterFileName(chapter))

    fun saveContent(book: Book, chapter: BookChapter, content: String) {
        val file = chapterFile(book, chapter)
        // Missing folders are created first, and an existing file is overwritten.
        file.parentFile?.mkdirs()
        file.writeText(content)
    }

    fun isCached(book: Book, chapter: BookChapter) = chapterFile(book, chapter).exists()

    fun getContent(book: Book, chapter: BookChapter): String? =
        chapterFile(book, chapter).takeIf { it.exists() }?.readText()
}
