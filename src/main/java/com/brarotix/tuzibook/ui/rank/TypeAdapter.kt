/*
 * Binds each category type into an item_rank_type row with its name, and shows whether the type is
 * selected using its check flag.
 */
package com.brarotix.tuzibook.ui.rank

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.TypeName

class TypeAdapter : BaseQuickAdapter<TypeName, BaseViewHolder>(R.layout.item_rank_type),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TypeName) {
        holder.itemView. let { itemView ->
            itemView.findViewById<TextView>(R.id.tv_type).text=item.name
            // Both branches set the check mark and the background because rows are recycled.
            // Without the else, a row reused from a checked item would keep its visible check mark
            // and checked color.
            if (item.check){
                itemView.findViewById<ImageView>(R.id.iv_check).visibility=View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_bg).setBackgroundColor(itemView.context.resources.getColor(R.color.rank_type_checked))

            }else{
                itemView.findViewById<ImageView>(R.id.iv_check).visibility=View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_bg).setBackgroundColor(itemView.context.resources.getColor(R.color.rank_type_normal))
            }
        }
    }
}
