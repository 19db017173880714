package com.brarotix.tuzibook.data.db.entity

/** 一本书的阅读记录，按书名保存，readTime 为累计阅读毫秒数。 */
data class ReadRecord(
    var bookName: String = "",
    var author: String? = null,
    var url: String? = null,
    var readTime: Long = 0
)
