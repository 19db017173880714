/*
 * Binds GirlEndRank items into rows of a single layout. Each row shows a cover, a book name and a
 * word count, and gets a click handler built from the row view and its item.
 */
package com.brarotix.tuzibook.ui.main.mail.woman

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.home.girl.EndRankClick
import app.ui.home.girl.EndRankClickListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.GirlEndRank
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class GirlEndAdapter : BaseQuickAdapter<GirlEndRank, BaseViewHolder>(R.layout.item_girl_end) {
    override fun convert(
        helper: BaseViewHolder,
        item: GirlEndRank
    ) {
        val view = helper.itemView
        val ivCover = view.findViewById<CoverImageView>(R.id.iv_cover)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        ivCover.load(item.coverImageUrl, item.bBookName, item.bAuthorName)
        tvName.text = item.bBookName
        // wordCount is scaled down by 10000 before it fills the book_word format string; for
        // example, 250000 becomes 25.
        tvCount.text = view.context.getString(R.string.book_word, item.wordCount / 10000)

        // The listener is rebuilt on every bind, so a recycled row never keeps the click target of
        // the item it showed before.
        val onClick = EndRankClick(view, item)
        view.setOnClickListener(EndRankClickListener(onClick))
    }


}
