/*
 * Builds a list of rank sections, each an outer row holding a header and a nested grid of books.
 * The item's class picks which header icon, title, title-click handler, grid width and inner
 * adapter a row gets. GirlHotAdapter, GirlEndAdapter and GirlSearchAdapter render the books inside
 * those grids. Each outer row keeps its inner adapter across binds and only swaps the list it
 * shows.
 */
package com.brarotix.tuzibook.ui.main.mail.woman

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.home.girl.GenericClickListener
import app.ui.home.girl.RankType10Click
import app.ui.home.girl.RankType11Click
import app.ui.home.girl.RankType9Click
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.GirlEndRankEntity
import com.brarotix.tuzibook.data.model.GirlHotRankEntity
import com.brarotix.tuzibook.data.model.GirlSearchRankEntity
import com.brarotix.tuzibook.lib.ATH

class WomanAdapter<T : MultiItemEntity>(newData: MutableList<T>?) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(newData) {

    init {
        // All three type codes share one layout. Binding is chosen in convert by the item's
        // runtime class, not by these codes.
        addItemType(9, R.layout.item_woman_rank)
        addItemType(10, R.layout.item_woman_rank)
        addItemType(11, R.layout.item_woman_rank)
    }

    /**
     * An item of none of the three entity classes falls through every branch and its row is left
     * unbound.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        if (item is GirlHotRankEntity) {
            val view = holder.itemView
            ATH.applyView(view)
            val ivHead = view.findViewById<ImageView>(R.id.iv_head)
            val tvHead = view.findViewById<TextView>(R.id.tv_head)
            ivHead.setImageResource(R.drawable.ic_girl_hot)
            tvHead.text = view.context.getString(R.string.store_rank_9)
            val llTitle = view.findViewById<LinearLayout>(R.id.ll_title)
            llTitle.setOnClickListener(GenericClickListener(RankType9Click(view)))
            val rlvHot = view.findViewById<RecyclerView>(R.id.rlv_hot)
            // setHasFixedSize tells the inner list that its size does not depend on its adapter's
            // contents, so item changes need not trigger a new layout pass of the list itself.
            rlvHot.setHasFixedSize(true)

            // Layout manager and inner adapter are created only on a view's first bind; every
            // bind gives that adapter the item's list.
            if (rlvHot.layoutManager == null) {
                // Hot ranks use four grid columns; the end branch uses two and the search branch
                // four.
                rlvHot.layoutManager = GridLayoutManager(view.context, 4)
            }
            if (rlvHot.adapter == null) {
                val adapter = GirlHotAdapter()
                rlvHot.adapter = adapter
            }
            (rlvHot.adapter as GirlHotAdapter).setList(item.girlHotRanks)
        } else if (item is GirlEndRankEntity) {
            val view = holder.itemView
            ATH.applyView(view)
            val ivHead = view.findViewById<ImageView>(R.id.iv_head)
            val tvHead = view.findViewById<TextView>(R.id.tv_head)
            ivHead.setImageResource(R.drawable.ic_girl_end)
            tvHead.text = view.context.getString(R.string.end_title2)
            val llTitle = view.findViewById<LinearLayout>(R.id.ll_title)
            // A new header click handler is built on every bind from the current row view.
            llTitle.setOnClickListener(GenericClickListener(RankType10Click(view)))
            val rlvHot = view.findViewById<RecyclerView>(R.id.rlv_hot)
            rlvHot.setHasFixedSize(true)

            if (rlvHot.layoutManager == null) {
                rlvHot.layoutManager = GridLayoutManager(view.context, 2)
            }
            if (rlvHot.adapter == null) {
                val adapter = GirlEndAdapter()
                rlvHot.adapter = adapter
            }
            (rlvHot.adapter as GirlEndAdapter).setList(item.girlEndRanks)
        } else if (item is GirlSearchRankEntity) {
            val view = holder.itemView
            ATH.applyView(view)
            val ivHead = view.findViewById<ImageView>(R.id.iv_head)
            val tvHead = view.findViewById<TextView>(R.id.tv_head)
            ivHead.setImageResource(R.drawable.ic_girl_hot_search)
            tvHead.text = view.context.getString(R.string.hot_search_title)
            val llTitle = view.findViewById<LinearLayout>(R.id.ll_title)
            llTitle.setOnClickListener(GenericClickListener(RankType11Click(view)))
            val rlvHot = view.findViewById<RecyclerView>(R.id.rlv_hot)
            rlvHot.setHasFixedSize(true)

            if (rlvHot.layoutManager == null) {
                rlvHot.layoutManager = GridLayoutManager(view.context, 4)
            }
            if (rlvHot.adapter == null) {
                val adapter = GirlSearchAdapter()
                rlvHot.adapter = adapter
            }
            (rlvHot.adapter as GirlSearchAdapter).setList(item.girlSearchRanks)
        }

    }
}
