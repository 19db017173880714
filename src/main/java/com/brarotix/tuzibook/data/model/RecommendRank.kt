package com.brarotix.tuzibook.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import core.misc.app.util.TextConverter

/**
 * A book of the pick page's recommend section; RecommendAdapter lays it out as item type 3.
 */
data class RecommendRank(
    val bookName: String?,
    val authorName: String?,
    val coverImageUrl: String?,
    val extBookId: Int,
    val bookChannelId: Long
) : MultiItemEntity {
    val bBookName: String
        get() = TextConverter.convert(bookName)

    val bAuthorName: String
        get() = TextConverter.convert(authorName)

    override fun getItemType(): Int = 3
}
