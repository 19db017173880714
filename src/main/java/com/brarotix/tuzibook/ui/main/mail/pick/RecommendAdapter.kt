/*
 * Binds RecommendRank items into a multi-type list where the item's itemType picks one of two
 * layouts. Both layouts show a cover and a book name, but only type 3 rows get a click listener.
 * The adapter starts with null data and is filled later through the library's data methods.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.home.click.FunctionClickListener5
import app.home.click.RecommendRankItemClick
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.RecommendRank
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class RecommendAdapter() :
    BaseMultiItemQuickAdapter<RecommendRank, BaseViewHolder>(null) {

    init {
        // Each type code is mapped to its own layout; an item whose itemType is neither 3 nor 100
        // has no layout registered here.
        addItemType(3, R.layout.item_recommend)
        addItemType(100, R.layout.item_recommend_big)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: RecommendRank
    ) {
        // Both branches bind the same cover and name fields, so a change to one usually belongs in
        // the other; they differ only in the click wiring.
        when (item.itemType) {
            3 -> {
                val view = helper.itemView
                ATH.applyView(view)
                val ivCover = view.findViewById<CoverImageView>(R.id.iv_cover)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                ivCover.load(item.coverImageUrl, item.bBookName, item.bAuthorName)
                tvName.text = item.bBookName

                // A new click wrapper is built on every bind, so a recycled row's listener always
                // refers to the item it currently shows.
                val onClick = RecommendRankItemClick(view, item)
                view.setOnClickListener(FunctionClickListener5(onClick))
            }
            100 -> {
                val view = helper.itemView
                ATH.applyView(view)
                val ivCover = view.findViewById<CoverImageView>(R.id.iv_cover)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                ivCover.load(item.coverImageUrl, item.bBookName, item.bAuthorName)
                tvName.text = item.bBookName
            }
        }
    }

}
