package com.brarotix.tuzibook.data.db.dao

import com.brarotix.tuzibook.data.db.BookDatabase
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
}
