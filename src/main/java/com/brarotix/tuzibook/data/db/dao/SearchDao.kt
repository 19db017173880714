package com.brarotix.tuzibook.data.db.dao

import com.brarotix.tuzibook.data.db.BookDatabase
import com.brarotix.tuzibook.data.db.entity.SearchKeyword

/** 搜索历史，同一关键词只留一条。 */
class SearchDao(private val db: BookDatabase) {

    /** Newest first. */
    fun getListByTime(): List<SearchKeyword> =
        db.list(SearchKeyword::class.java, "SELECT json FROM search_keywords ORDER BY time DESC")

    fun insert(vararg keywords: SearchKeyword) {
        for (keyword in keywords) {
            db.exec("INSERT OR REPLACE INTO search_keywords VALUES (?, ?, ?)",
                keyword.key, keyword.time, db.toJson(keyword))
        }
    }

    fun deleteAll() {
        db.exec("DELETE FROM search_keywords")
    }
}
