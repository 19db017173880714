/*
 * Shows plain strings one per row in the platform's single-line layout; the search screen places
 * them in a two-column grid.
 */
package com.brarotix.tuzibook.ui.search

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Hot search terms.
 */
class SearchTermAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    /**
     * The row root is the TextView, so no child lookup is needed.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}
