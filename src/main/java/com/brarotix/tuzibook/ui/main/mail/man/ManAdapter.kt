/*
 * Renders the three home rank sections as rows of a multi-type list, choosing how to bind each row
 * by the entity's class. Each row gets a header icon and title, a clickable title bar and a nested
 * grid RecyclerView filled by one of the three small rank adapters. The grid's layout manager and
 * adapter are created on the first bind of a view and reused afterwards, while the rank list is
 * pushed again on every bind.
 */
package com.brarotix.tuzibook.ui.main.mail.man

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.rank.RankMenuClickListener
import app.home.rank.RankTypeEightOpenAction
import app.home.rank.RankTypeSevenOpenAction
import app.home.rank.RankTypeSixOpenAction
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BoyEndRankEntity
import com.brarotix.tuzibook.data.model.BoyHotRankEntity
import com.brarotix.tuzibook.data.model.BoySearchRankEntity
import com.brarotix.tuzibook.lib.ATH

/**
 * T stays generic so ManFragment can pass its MultiItemEntity list; an item whose class matches no
 * branch of convert is not bound, and its view keeps whatever it showed before.
 */
class ManAdapter<T : MultiItemEntity>(data: MutableList<T>) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
    init {
        // All three item types share rank_type_eleven; each entity's itemType must be 6, 7 or 8
        // for the library to pick this layout, and keeping the three entity classes on distinct
        // types keeps the nested adapter casts below valid.
        addItemType(6, R.layout.rank_type_eleven)
        addItemType(7, R.layout.rank_type_eleven)
        addItemType(8, R.layout.rank_type_eleven)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        when (item) {
            is BoyHotRankEntity -> {
                val itemView = holder.itemView
                ATH.applyView(itemView)
                itemView.findViewById<ImageView>(R.id.iv_head).setImageResource(R.mipmap.ic_boy_hot)
                itemView.findViewById<TextView>(R.id.tv_head).text = itemView.context.getString(R.string.store_rank_6)
                itemView.findViewById<LinearLayout>(R.id.ll_title)
                    .setOnClickListener(RankMenuClickListener(RankTypeSixOpenAction(itemView)))
                itemView.findViewById<RecyclerView>(R.id.rlv_hot).apply {
                    setHasFixedSize(true)
                    if (layoutManager == null) {
                        // Four columns, so eight hot ranks lay out as two rows of four.
                        layoutManager = GridLayoutManager(itemView.context, 4)
                    }
                    // The nested adapter is attached only on the first bind of this view; every
                    // bind gives it the item's list, so new home data reaches existing rows.
                    if (adapter == null) {
                        adapter = BoyHotAdapter()
                    }
                    (adapter as BoyHotAdapter).setList(item.boyHotRanks)
                }
            }
            is BoyEndRankEntity -> {
                val itemView = holder.itemView
                ATH.applyView(itemView)
                // setHasFixedSize lets the nested grid skip re-measuring itself when its items
                // change.
                itemView.findViewById<RecyclerView>(R.id.rlv_hot).setHasFixedSize(true)
                itemView.findViewById<ImageView>(R.id.iv_head).setImageResource(R.mipmap.ic_boy_end)
                itemView.findViewById<TextView>(R.id.tv_head).text =
                    itemView.context.getString(R.string.boy_complete_book_rank)
                // The header click listener is replaced on each bind and points at the open action
                // for this row's rank type.
                itemView.findViewById<LinearLayout>(R.id.ll_title)
                    .setOnClickListener(RankMenuClickListener(RankTypeSevenOpenAction(itemView)))
                itemView.findViewById<RecyclerView>(R.id.rlv_hot).apply {
                    if (layoutManager == null) {
                        // Two columns here, against four for the hot and search grids, so six
                        // ranks fill three rows.
                        layoutManager = GridLayoutManager(itemView.context, 2)
                    }
                    if (adapter == null) {
                        adapter = BoyEndAdapter()
                    }
                    (adapter as BoyEndAdapter).setList(item.boyEndRanks)
                }
            }
            is BoySearchRankEntity -> {
                val itemView = holder.itemView
                ATH.applyView(itemView)
                itemView.findViewById<RecyclerView>(R.id.rlv_hot).setHasFixedSize(true)
                itemView.findViewById<ImageView>(R.id.iv_head).setImageResource(R.mipmap.ic_boy_hot_search)
                itemView.findViewById<TextView>(R.id.tv_head).text =
                    itemView.context.getString(R.string.boy_search_book_rank)
                itemView.findViewById<LinearLayout>(R.id.ll_title)
                    .setOnClickListener(RankMenuClickListener(RankTypeEightOpenAction(itemView)))
                itemView.findViewById<RecyclerView>(R.id.rlv_hot).apply {
                    if (layoutManager == null) {
                        layoutManager = GridLayoutManager(itemView.context, 4)
                    }
                    // As above, the adapter is set only while the view has none yet.
                    if (adapter == null) {
                        adapter = BoySearchAdapter()
                    }
                    (adapter as BoySearchAdapter).setList(item.boySearchRanks)
                }
            }
        }

    }

}
