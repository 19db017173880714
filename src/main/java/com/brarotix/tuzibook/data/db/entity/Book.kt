package com.brarotix.tuzibook.data.db.entity

import com.brarotix.tuzibook.App
import java.io.Serializable

/** 书架上的书籍，连同阅读进度一起保存。 */
data class Book(
    var bookId: Long = 0,
    var bookName: String = "",
    var authorPenname: String? = null,
    var bookStatus: String? = null,
    var categoryName: String? = null,
    var channelName: String? = null,
    var className: String? = null,
    var coverImageUrl: String? = null,
    var introduction: String? = null,
    var keyWord: String? = null,
    var lastUpdateChapterDate: String? = null,
    var status: Int? = null,
    var wordCount: Long? = null,
    var channelId: String = "",
    var origin: String = "",
    var durChapterTime: Long = 0,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTitle: String = "",
    var totalChapterNum: Int = 0,
    var updateTime: Long = 0
) : Serializable {
    val isLocalBook get() = origin == "loc_book"

    /** 章节缓存目录名 */
    val folderName get() = bookId.toString()

    fun canUpdate() = !isLocalBook

    fun delete() = App.database.bookDao.delete(this)
}
