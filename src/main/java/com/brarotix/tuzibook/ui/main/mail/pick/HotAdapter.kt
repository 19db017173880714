/*
 * Binds hot-rank rows in one of two forms chosen per item by showAsVip. One form is a fixed VIP
 * cover with an open-VIP label, and a click opens the shop through OpenVipShopClick. The other is
 * the book's cover and name, with clicks sent to HotRankItemClick. Both branches set the cover,
 * the name and the click listener, so a recycled row never keeps fields from the other form.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.home.click.FunctionClickListener4
import app.home.click.OpenVipShopClick
import app.home.click.HotRankItemClick
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.HotRank
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class HotAdapter : BaseQuickAdapter<HotRank, BaseViewHolder>(R.layout.item_main_mail_rank_3) {
    override fun convert(holder: BaseViewHolder, item: HotRank) {
        holder.itemView.run {
            ATH.applyView(this)
            // A VIP row ignores coverImageUrl, bName and bAuthor entirely.
            if (item.showAsVip) {
                findViewById<CoverImageView>(R.id.iv_cover).setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_main_mail_hot_vip
                    )
                )
                findViewById<TextView>(R.id.tv_name).text =
                    context.getString(R.string.main_mail_rank_open_vip)
                // The shop click gets only the row view, not the item.
                this.setOnClickListener(
                    FunctionClickListener4(
                        OpenVipShopClick(
                            this
                        )
                    )
                )
            } else {
                // load replaces the VIP drawable left by an earlier bind of this row.
                findViewById<CoverImageView>(R.id.iv_cover).load(
                    item.coverImageUrl,
                    item.bName,
                    item.bAuthor
                )
                findViewById<TextView>(R.id.tv_name).text = item.bName
                // Replaces the shop listener a recycled VIP row may still carry.
                this.setOnClickListener(
                    FunctionClickListener4(
                        HotRankItemClick(
                            this,
                            item
                        )
                    )
                )
            }
        }
    }
}
