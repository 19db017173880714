/*
 * Binds click-rank rows: a cover built from URL, book name and author, the book name, and a
 * formatted word count. A row click goes through ClickRankItemClick wrapped in
 * FunctionClickListener2.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.home.click.FunctionClickListener2
import app.home.click.ClickRankItemClick
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.ClickRank
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class ClickAdapter: BaseQuickAdapter<ClickRank, BaseViewHolder>(R.layout.item_main_mail_rank_1) {
    override fun convert(holder: BaseViewHolder, item: ClickRank) {
        holder.itemView.run {
            findViewById<CoverImageView>(R.id.iv_cover).load(
                item.coverImageUrl,
                item.bBookName,
                item.bAuthorName
            )
            findViewById<TextView>(R.id.tv_name).text = item.bBookName
            // Dividing by 10000 gives the count in units of ten thousand for the format string, so
            // 250000 words is passed as 25.
            findViewById<TextView>(R.id.tv_count).text =
                context.getString(R.string.main_mail_rank_count, item.wordCount / 10000)
            // Reassigned on every bind, so a recycled row opens the item it now shows.
            this.setOnClickListener(FunctionClickListener2(ClickRankItemClick(this,item)))
        }
    }


}
