/*
 * Binds each SkuDetails from the billing library to one purchase row, filling the title, the
 * description and the price button; VipShopActivity registers that price button for child clicks.
 */
package com.brarotix.tuzibook.ui.vip

import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R

class GooglePurchaseAdapter :
    BaseQuickAdapter<SkuDetails, BaseViewHolder>(R.layout.item_goole_purchase) {
    override fun convert(holder: BaseViewHolder, item: SkuDetails) {
        holder.itemView.findViewById<TextView>(R.id.purchase_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.purchase_desc).text = item.description
        holder.itemView.findViewById<Button>(R.id.purchase_price).text = item.price
    }
}
