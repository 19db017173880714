/*
 * Binds one search result per row (name, author and introduction). LoadMoreModule gives the
 * adapter the loadMoreModule that the activity registers its paging listener on. The activity also
 * registers the name view as a child-click target, so taps on it are handled apart from taps on
 * the rest of the row.
 */
package com.brarotix.tuzibook.ui.search

import android.widget.TextView
import app.search.ui.SearchBookClickAction
import app.search.ui.LambdaClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.SearchResp

class SearchAdapter : BaseQuickAdapter<SearchResp, BaseViewHolder>(R.layout.item_search_book), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SearchResp) {
        // Runs against the item view, so this inside the block is the row view that is handed to
        // SearchBookClickAction.
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_book_name).text = item.bBookName
            findViewById<TextView>(R.id.tv_book_author).text = item.bAuthorName
            findViewById<TextView>(R.id.tv_book_description).text = item.bIntroduction
            // Set on every bind, so a recycled row opens the book it now shows.
            setOnClickListener(LambdaClickListener(SearchBookClickAction(this, item)))
        }
    }
}
