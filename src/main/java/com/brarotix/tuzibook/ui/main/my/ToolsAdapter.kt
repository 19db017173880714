/*
 * Binds each Tools item into an item_tools row, starting with no data: the row is first passed to
 * ATH.applyView, then the title and the image are set, with img used as a drawable resource id.
 */
package com.brarotix.tuzibook.ui.main.my

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.Tools
import com.brarotix.tuzibook.lib.ATH

class ToolsAdapter: BaseQuickAdapter<Tools,BaseViewHolder>(R.layout.item_tools,null){


    override fun convert(holder: BaseViewHolder, item: Tools) {
        ATH.applyView(holder.itemView)
        val tv_tools = holder.itemView.findViewById<TextView>(R.id.tv_tools)
        tv_tools.text = item.title
        val img = holder.itemView.findViewById<ImageView>(R.id.iv_tools)
        img.setImageResource(item.img)

    }

}
