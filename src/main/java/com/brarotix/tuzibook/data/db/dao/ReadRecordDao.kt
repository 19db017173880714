package com.brarotix.tuzibook.data.db.dao

import com.brarotix.tuzibook.data.db.BookDatabase
import com.brarotix.tuzibook.data.db.entity.ReadRecord

/** 阅读记录，按书名保存。 */
class ReadRecordDao(private val db: BookDatabase) {

    val all: List<ReadRecord>
        get() = db.list(ReadRecord::class.java, "SELECT json FROM readRecord")

    fun getReadTime(bookName: String): Long? =
        db.list(ReadRecord::class.java, "SELECT json FROM readRecord WHERE bookName = ?", bookName)
            .firstOrNull()?.readTime

    fun insert(vararg records: ReadRecord) {
        for (record in records) {
            db.exec("INSERT OR REPLACE INTO readRecord VALUES (?, ?)", record.bookName, db.toJson(record))
        }
    }

    fun delete(vararg records: ReadRecord) {
        for (record in records) {
            db.exec("DELETE FROM readRecord WHERE bookName = ?", record.bookName)
        }
    }
}
