/*
 * Shows each stored SearchKeyword's bKey in the platform's one-line list row. Rows keep the order
 * of the list given; the adapter does not sort.
 */
package com.brarotix.tuzibook.ui.search

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.data.db.entity.SearchKeyword

/**
 * Stored search terms, newest first.
 */
class SearchHistoryAdapter : BaseQuickAdapter<SearchKeyword, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    /**
     * The cast holds because the root of simple_list_item_1 is itself a TextView.
     */
    override fun convert(holder: BaseViewHolder, item: SearchKeyword) {
        (holder.itemView as TextView).text = item.bKey
    }
}
