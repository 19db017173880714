package com.brarotix.tuzibook.ui.channel

import android.widget.ImageView
import android.widget.TextView
import app.channel.callbacks.ChannelItemClickAction
import app.channel.callbacks.ClickDispatchListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.ChannelSection
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Section headers (boys' / girls', full width) and their channels; a channel opens its books. */
class ChannelAdapter : BaseQuickAdapter<ChannelSection, BaseViewHolder>(R.layout.item_channel) {

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun getLayoutId(viewType: Int): Int =
        if (viewType == SectionEntity.HEADER_TYPE) R.layout.item_channel_header else R.layout.item_channel

    override fun isFullSpan(viewType: Int): Boolean = viewType == SectionEntity.HEADER_TYPE || super.isFullSpan(viewType)

    override fun convert(holder: BaseViewHolder, item: ChannelSection) {
        val view = holder.itemView
        val channel = item.channel
        if (channel == null) {
            view.findViewById<TextView>(R.id.tv_header).text = item.header
            return
        }
        Glide.with(view).load(channel.channelImageUrl).placeholder(R.drawable.shape_placeholder)
            .into(view.findViewById<ImageView>(R.id.iv_channel))
        view.findViewById<TextView>(R.id.tv_channel_name).text = channel.bChannel
        view.findViewById<TextView>(R.id.tv_book_count).text =
            view.context.getString(R.string.store_channel_count, channel.bookCount)
        view.setOnClickListener(ClickDispatchListener(ChannelItemClickAction(view, channel)))
    }
}
