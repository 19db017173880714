package com.brarotix.tuzibook.data.db.dao

import com.beldebex.k17reader_sdk.Model.VolumeDTO
import com.brarotix.tuzibook.data.db.BookDatabase
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter

/** 书籍目录，按 (bookId, chapterIndex) 保存。 */
class ChapterDao(private val db: BookDatabase) {

    fun insert(vararg chapters: BookChapter) {
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            for (chapter in chapters) {
                db.exec("INSERT OR REPLACE INTO chapters VALUES (?, ?, ?)",
                    chapter.bookId, chapter.chapterIndex, db.toJson(chapter))
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun getChapter(bookId: Long, chapterIndex: Int): BookChapter? =
        db.list(BookChapter::class.java, "SELECT json FROM chapters WHERE bookId = ? AND chapterIndex = ?",
            bookId, chapterIndex).firstOrNull()

    fun getChapterCount(bookId: Long): Int =
        db.count("SELECT COUNT(*) FROM chapters WHERE bookId = ?", bookId).toInt()

    /** Chapters start..end, both included, in catalogue order. */
    fun getChapterList(bookId: Long, start: Int = 0, end: Int = Int.MAX_VALUE): List<BookChapter> =
        db.list(BookChapter::class.java,
            "SELECT json FROM chapters WHERE bookId = ? AND chapterIndex BETWEEN ? AND ? ORDER BY chapterIndex",
            bookId, start, end)

    /**
     * Stores the volumes' chapters (content is a List<VolumeDTO>) and sets the book's chapter count
     * and last update date; the caller saves the book.
     */
    fun updateToc(book: Book, content: Any?) {
        val list = ArrayList<BookChapter>()
        for (volume in content as List<VolumeDTO>) {
            for (chapter in volume.chapterList!!) {
                list.add(
                    BookChapter(
                        bookId = chapter.bookId,
                        chapterId = chapter.chapterId,
                        chapterIndex = chapter.chapterIndex - 1,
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
        insert(*list.toTypedArray())
        book.totalChapterNum = list.size
        list.lastOrNull()?.let { book.lastUpdateChapterDate = it.updateDate }
    }
}
