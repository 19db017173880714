/*
 * Lists completed books using the shared bindBookRow row, with a LoadMoreModule for paging. Taps
 * go through an EndFunctionClickListener that wraps an EndBookClickHandler built from the row's
 * view and book.
 */
package com.brarotix.tuzibook.ui.end

import app.ui.end.EndBookClickHandler
import app.ui.end.EndFunctionClickListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.rank.bindBookRow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Completed books; a row opens the book's detail. */
class EndAdapter : BaseQuickAdapter<BookListResp, BaseViewHolder>(R.layout.item_rank_book), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BookListResp) {
        val view = holder.itemView
        bindBookRow(view, item)
        // The listener is rebuilt on each bind so a recycled row opens the book it now shows.
        view.setOnClickListener(EndFunctionClickListener(EndBookClickHandler(view, item)))
    }
}
