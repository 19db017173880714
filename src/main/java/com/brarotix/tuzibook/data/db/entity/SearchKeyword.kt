package com.brarotix.tuzibook.data.db.entity

import core.misc.app.util.TextConverter

/** 搜索历史中的一条关键词，bKey 为转换后的显示文字。 */
data class SearchKeyword(
    var key: String = "",
    var time: Long = System.currentTimeMillis()
) {
    val bKey: String
        get() = TextConverter.convert(key)
}
