/*
 * Binds BookOrderResp items into item_book_order rows. The product id picks a name string and the
 * price is shown as given. The status picks the state text, its colour, the time label and which
 * timestamp is shown. Implementing LoadMoreModule gives the adapter the loadMoreModule that the
 * order screen uses for paging. Each status branch writes the same four views, so a recycled row
 * never keeps values from the order it showed before.
 */
package com.brarotix.tuzibook.ui.order

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookOrderResp
import com.brarotix.tuzibook.utils.DateUtils

class BookOrderAdapter : BaseQuickAdapter<BookOrderResp, BaseViewHolder>(R.layout.item_book_order), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BookOrderResp) {
        holder.itemView.let {

            // Ids 1 to 4 map to fixed strings; any other id, such as 0 or 5, shows the generic
            // other string.
            it.findViewById<TextView>(R.id.tv_order_sku).text = when (item.bookCommodityId) {
                1 -> it.context.getString(R.string.odd_numbers)
                2 -> it.context.getString(R.string.even_numbers)
                3 -> it.context.getString(R.string.full_and_not_full)
                4 -> it.context.getString(R.string.voucher)
                else -> it.context.getString(R.string.other)
            }
            // The price is assigned as it arrives, with no formatting or currency added here.
            it.findViewById<TextView>(R.id.tv_order_price).text = item.price
            // 订单状态 0待支付,1已支付,2已退款
            when (item.status) {
                0 -> { //待支付
                    it.findViewById<TextView>(R.id.tv_order_state).text = it.context.getString(R.string.pending_payment)
                    it.findViewById<TextView>(R.id.tv_order_state).setTextColor(it.context.resources.getColor(R.color.order_yellow))
                    it.findViewById<TextView>(R.id.tv_order_time_label).text = it.context.getString(R.string.order_time) + ":"
                    it.findViewById<TextView>(R.id.tv_order_time).text = DateUtils.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss")
                }
                1 -> { //已支付
                    it.findViewById<TextView>(R.id.tv_order_state).text = it.context.getString(R.string.is_paid)
                    it.findViewById<TextView>(R.id.tv_order_state).setTextColor(it.context.resources.getColor(R.color.order_green))
                    it.findViewById<TextView>(R.id.tv_order_time_label).text = it.context.getString(R.string.pay_time) + ":"
                    it.findViewById<TextView>(R.id.tv_order_time).text = DateUtils.formatDate(item.chargeTime, "yyyy-MM-dd HH:mm:ss")
                }
                2 -> { //已退款
                    it.findViewById<TextView>(R.id.tv_order_state).text = it.context.getString(R.string.refunded)
                    it.findViewById<TextView>(R.id.tv_order_state).setTextColor(it.context.resources.getColor(R.color.order_red))
                    it.findViewById<TextView>(R.id.tv_order_time_label).text = it.context.getString(R.string.refund_time) + ":"
                    // refundTime may be null for refunded orders; the time view is then emptied, so a
                    // recycled row shows no other order's time.
                    if(item.refundTime != null) {
                        it.findViewById<TextView>(R.id.tv_order_time).text = DateUtils.formatDate(item.refundTime!!, "yyyy-MM-dd HH:mm:ss")
                    } else {
                        it.findViewById<TextView>(R.id.tv_order_time).text = ""
                    }

                }
                else -> {
                    // An unknown status, such as 3, falls back to the other text in the pending
                    // colour and shows the creation time. This matches status 0 apart from the
                    // wording.
                    it.findViewById<TextView>(R.id.tv_order_state).text = it.context.getString(R.string.other)
                    it.findViewById<TextView>(R.id.tv_order_state).setTextColor(it.context.resources.getColor(R.color.order_yellow))
                    it.findViewById<TextView>(R.id.tv_order_time_label).text = it.context.getString(R.string.order_time) + ":"
                    it.findViewById<TextView>(R.id.tv_order_time).text = DateUtils.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss")
                }
            }
        }
    }

}
