/*
 * Fills each rank_type_eight cell of ManAdapter's four-column search grid with one BoySearchRank:
 * ATH.applyView runs on the view, then the cover loads with book and author names and the title is
 * set.
 */
package com.brarotix.tuzibook.ui.main.mail.man

import android.view.View
import android.widget.TextView
import app.home.rank.BoySearchRankClickAction
import app.home.rank.BoySearchRankClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BoySearchRank
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class BoySearchAdapter : BaseQuickAdapter<BoySearchRank, BaseViewHolder>(
    R.layout.rank_type_eight
) {
    override fun convert(holder: BaseViewHolder, rank: BoySearchRank) {
        val itemView: View = holder.itemView
        ATH.applyView(itemView)
        val ivCover = itemView.findViewById<CoverImageView>(R.id.iv_cover)
        ivCover.load(rank.coverImageUrl, rank.bBookName, rank.bAuthorName)
        itemView.findViewById<TextView>(R.id.tv_name).text = rank.bBookName
        // Set on each bind rather than once, since cells are reused for other ranks whenever the
        // list changes.
        itemView.setOnClickListener(BoySearchRankClickListener(BoySearchRankClickAction(itemView, rank)))
    }

}
