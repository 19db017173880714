package com.brarotix.tuzibook.data.db.entity

import java.io.Serializable

/** 目录中的一章；chapterIndex 从 0 开始。 */
data class BookChapter(
    var bookId: Long = 0,
    var chapterId: Long = 0,
    var chapterIndex: Int = 0,
    var chapterName: String = "",
    var createTimeValue: Long = 0,
    var isVIP: String? = null,
    var updateDate: String? = null,
    var updateTimeValue: Long = 0,
    var volumeCode: Int? = null,
    var volumeId: Long? = null
) : Serializable
