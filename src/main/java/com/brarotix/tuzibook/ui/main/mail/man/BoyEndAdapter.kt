/*
 * Binds each rank of a BoyEndRankEntity row to a rank_type_seven cell in ManAdapter's two-column
 * grid, loading the cover with book and author names and showing the title and scaled word count.
 */
package com.brarotix.tuzibook.ui.main.mail.man

import android.view.View
import android.widget.TextView
import app.home.rank.BoyEndRankClickAction
import app.home.rank.BoyEndRankClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BoyEndRank
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class BoyEndAdapter : BaseQuickAdapter<BoyEndRank, BaseViewHolder>(
    R.layout.rank_type_seven
) {
    override fun convert(holder: BaseViewHolder, rank: BoyEndRank) {
        val itemView: View = holder.itemView
        val ivCover = itemView.findViewById<CoverImageView>(R.id.iv_cover)
        ivCover.load(rank.coverImageUrl, rank.bBookName, rank.bAuthorName)
        itemView.findViewById<TextView>(R.id.tv_name).text = rank.bBookName
        // The count is divided by 10000 before it is formatted into wan_read_num, so a wordCount
        // of 50000 shows as 5.
        itemView.findViewById<TextView>(R.id.tv_count).text =
            itemView.context.getString(R.string.wan_read_num, rank.wordCount / 10000)
        // A new listener is set on every bind, so a recycled cell opens the rank it now shows and
        // not the one it held before.
        itemView.setOnClickListener(BoyEndRankClickListener(BoyEndRankClickAction(itemView, rank)))
    }

}
