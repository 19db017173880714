/*
 * Binds end-rank rows with a cover and a book name, passing each row view to ATH before filling
 * it. Row clicks are routed through EndRankItemClick wrapped in FunctionClickListener3.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.home.click.FunctionClickListener3
import app.home.click.EndRankItemClick
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.EndRank
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class EndAdapter: BaseQuickAdapter<EndRank, BaseViewHolder>(R.layout.item_main_mail_rank_2) {

    override fun convert(holder: BaseViewHolder, item: EndRank) {


        holder.itemView.run {

            // Runs on every bind, so a recycled row view is passed to ATH again before its fields
            // are set.
            ATH.applyView(this)

            findViewById<CoverImageView>(R.id.iv_cover).load(
                item.coverImageUrl,
                item.bBookName,
                item.bAuthorName
            )
            findViewById<TextView>(R.id.tv_name).text = item.bBookName
            // The listener is rebuilt with the current item, so a reused row never keeps the old
            // book.
            setOnClickListener(FunctionClickListener3(EndRankItemClick(this,item)))
        }
    }
}
