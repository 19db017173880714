package com.brarotix.tuzibook.data.model

import com.chad.library.adapter.base.entity.SectionEntity

/** ChannelList answer: every channel of both book classes. */
data class ChannelResp(val allChannel: List<AllChannel>)

/** A row of the channel screen: a section header (boys' / girls') or a channel. */
class ChannelSection(override val isHeader: Boolean, val header: String?, val channel: AllChannel?) : SectionEntity {
    constructor(isHeader: Boolean, header: String) : this(isHeader, header, null)
    constructor(isHeader: Boolean, channel: AllChannel) : this(isHeader, null, channel)

    override val itemType: Int
        get() = if (isHeader) SectionEntity.HEADER_TYPE else SectionEntity.NORMAL_TYPE
}
