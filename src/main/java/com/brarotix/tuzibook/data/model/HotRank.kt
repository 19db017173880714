package com.brarotix.tuzibook.data.model

import core.misc.app.util.TextConverter

/**
 * A book of the pick page's hot section; showAsVip marks the extra cell that opens the VIP shop instead.
 */
data class HotRank(
    val bookName: String?,
    val authorName: String?,
    val coverImageUrl: String?,
    val extBookId: Int,
    val bookChannelId: Long,
    val showAsVip: Boolean = false
) {
    val bName: String
        get() = TextConverter.convert(bookName)

    val bAuthor: String
        get() = TextConverter.convert(authorName)
}
