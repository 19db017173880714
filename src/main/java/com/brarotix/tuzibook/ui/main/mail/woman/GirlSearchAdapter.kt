/*
 * Binds GirlSearchRank items into rows of a single layout. Each row shows a cover and a book name,
 * and its click handler is built from the row view and the bound item.
 */
package com.brarotix.tuzibook.ui.main.mail.woman

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.home.girl.SearchRankClick
import app.ui.home.girl.SearchRankClickListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.GirlSearchRank
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class GirlSearchAdapter :
    BaseQuickAdapter<GirlSearchRank, BaseViewHolder>(R.layout.item_girl_search) {
    override fun convert(
        helper: BaseViewHolder,
        item: GirlSearchRank
    ) {
        val view = helper.itemView
        ATH.applyView(view)
        val ivCover = view.findViewById<CoverImageView>(R.id.iv_cover)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        ivCover.load(item.coverImageUrl, item.bBookName, item.bAuthorName)
        tvName.text = item.bBookName

        // The listener is recreated on each bind, so a recycled row's click follows the item it
        // currently shows.
        val onClick = SearchRankClick(view, item)
        view.setOnClickListener(SearchRankClickListener(onClick))
    }


}
