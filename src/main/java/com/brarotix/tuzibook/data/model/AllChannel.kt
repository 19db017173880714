/*
 * Describes one book channel as a section list entry that is never a header, and adds a converted
 * form of its name.
 */
package com.brarotix.tuzibook.data.model

import com.chad.library.adapter.base.entity.SectionEntity
import core.misc.app.util.TextConverter

data class AllChannel(
    val bookChannelId: Long,
    val bookClass: Int,
    val channelName: String,
    val createTime: Long,
    val validFlag: Int,
    val channelImageUrl: String,
    val bookCount: Int,
) : SectionEntity {
    /**
     * Computed again on each read by passing channelName to TextConverter.convert; the result is
     * not cached.
     */
    val bChannel: String
        get() = TextConverter.convert(channelName)
    override val isHeader: Boolean
        get() = false
    /**
     * isHeader is always false here, so itemType is always NORMAL_TYPE, never HEADER_TYPE.
     */
    override val itemType: Int
        get() = if (isHeader) SectionEntity.HEADER_TYPE else SectionEntity.NORMAL_TYPE
}
