/*
 * Builds the home pick page as a multi-type list: view type 101 is the banner row with its four
 * entry buttons, and types 1 to 4 all reuse one section layout. Each section row gets its title, a
 * title tap that opens a rank, and a nested grid adapter filled from the entity's list. That
 * nested adapter is created again on every bind.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.click.FunctionClickListener6
import app.home.click.OpenChannelClick
import app.home.click.OpenDailyClick
import app.home.click.OpenEndClick
import app.home.click.OpenRankType1AltClick
import app.home.click.OpenRankType1Click
import app.home.click.OpenRankType2Click
import app.home.click.OpenRankType3Click
import app.home.click.OpenRankType4Click
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.ClickEntity
import com.brarotix.tuzibook.data.model.EndEntity
import com.brarotix.tuzibook.data.model.HomeBanner
import com.brarotix.tuzibook.data.model.HotEntity
import com.brarotix.tuzibook.data.model.HotRank
import com.brarotix.tuzibook.data.model.RecommendEntity
import com.brarotix.tuzibook.data.model.TypeEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner

/**
 * The pick page: banner with the entry buttons (type 101), then the hot, click, recommend and completed sections;
 * each section title opens its rank.
 */
class PickAdapter<T : MultiItemEntity>(data: MutableList<T>) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    init {
        addItemType(101, R.layout.item_pick_banner)
        // Sections 1 to 4 share item_pick_section, so convert tells them apart by entity class,
        // not by type.
        addItemType(1, R.layout.item_pick_section)
        addItemType(2, R.layout.item_pick_section)
        addItemType(3, R.layout.item_pick_section)
        addItemType(4, R.layout.item_pick_section)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        val view = holder.itemView
        // TypeEntity is checked first and returns, so the banner row never reaches the section
        // when below.
        if (item is TypeEntity) {
            view.findViewById<Banner<HomeBanner, BannerImageAdapter>>(R.id.banner)
                .setAdapter(BannerImageAdapter(item.rotationBook.toMutableList()))
            click(view, R.id.tv_channel, OpenChannelClick(view))
            click(view, R.id.tv_rank, OpenRankType1Click(view))
            click(view, R.id.tv_daily, OpenDailyClick(view))
            click(view, R.id.tv_end, OpenEndClick(view))
            return
        }
        // An item of any other class leaves the row as inflated.
        when (item) {
            is HotEntity -> section(view, R.string.store_pick_hot, OpenRankType1AltClick(view), 4,
                HotAdapter().apply { setList(item.hotRanks + HotRank(null, null, null, 0, 0, true)) })
            is ClickEntity -> section(view, R.string.store_pick_click, OpenRankType2Click(view), 1,
                ClickAdapter().apply { setList(item.clickRanks) })
            is RecommendEntity -> section(view, R.string.store_pick_recommend, OpenRankType3Click(view), 4,
                RecommendAdapter().apply { setList(item.recommendRanks) })
            is EndEntity -> section(view, R.string.store_pick_end, OpenRankType4Click(view), 4,
                EndAdapter().apply { setList(item.endRanks) })
        }
    }

    /**
     * Wraps the lambda in FunctionClickListener6, so plain (View) -> Unit actions such as
     * OpenChannelClick serve as listeners.
     */
    private fun click(view: View, id: Int, action: (View) -> Unit) =
        view.findViewById<View>(id).setOnClickListener(FunctionClickListener6(action))

    private fun section(view: View, title: Int, open: (View) -> Unit, spans: Int, adapter: RecyclerView.Adapter<*>) {
        view.findViewById<TextView>(R.id.tv_section_title).setText(title)
        click(view, R.id.tv_section_title, open)
        view.findViewById<RecyclerView>(R.id.rlv_section).let {
            // A new GridLayoutManager with spans columns is set on each bind.
            it.layoutManager = GridLayoutManager(view.context, spans)
            it.adapter = adapter
        }
    }
}
