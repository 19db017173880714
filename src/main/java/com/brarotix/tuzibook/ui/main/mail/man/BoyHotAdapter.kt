/*
 * Binds each hot rank to a rank_type_ten cell in ManAdapter's four-column grid, passing the view
 * through ATH.applyView and then setting the cover and title; unlike BoyEndAdapter it shows no
 * count.
 */
package com.brarotix.tuzibook.ui.main.mail.man

import android.view.View
import android.widget.TextView
import app.home.rank.BoyHotRankClickAction
import app.home.rank.BoyHotRankClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BoyHotRank
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class BoyHotAdapter : BaseQuickAdapter<BoyHotRank, BaseViewHolder>(
    R.layout.rank_type_ten
) {
    override fun convert(holder: BaseViewHolder, rank: BoyHotRank) {
        val itemView: View = holder.itemView
        ATH.applyView(itemView)
        val ivCover = itemView.findViewById<CoverImageView>(R.id.iv_cover)
        ivCover.load(rank.coverImageUrl, rank.bBookName, rank.bAuthorName)
        itemView.findViewById<TextView>(R.id.tv_name).text = rank.bBookName
        // A new listener on each bind keeps a recycled cell tied to the rank it currently
        // displays.
        itemView.setOnClickListener(BoyHotRankClickListener(BoyHotRankClickAction(itemView, rank)))

    }

}
