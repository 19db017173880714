package com.brarotix.tuzibook.data.model

import c.a.a.a.a.l.b
import core.misc.app.util.TextConverter

data class AllChannel(
    val bookChannelId: Long,
    val bookClass: Int,
    val channelName: String,
    val createTime: Long,
    val validFlag: Int,
    val channelImageUrl: String,
    val bookCount: Int,
) : b {
    val bChannel: String
        get() = TextConverter.convert(channelName)
    override val isHeader: Boolean
        get() = false
    /**
     * isHeader is always false here, so itemType always evaluates to -100, never -99.
     */
    override val itemType: Int
        get() = if (isHeader) -99 else -100
}
