/*
 * Shows the similar books under a detail page as cover-and-name tiles. The tap listener is built
 * from the tile view and its book, and it is replaced on every bind so a recycled tile acts on its
 * new book.
 */
package com.brarotix.tuzibook.ui.info

import android.widget.TextView
import app.bookinfo.listener.BookListItemClickAction
import app.bookinfo.listener.ViewClickListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.widget.image.CoverImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The similar books: cover and name; a tap opens that book's detail. */
class BookInfoAdapter : BaseQuickAdapter<BookListResp, BaseViewHolder>(R.layout.item_main_mail_rank_1) {
    override fun convert(holder: BaseViewHolder, item: BookListResp) {
        holder.itemView.run {
            findViewById<CoverImageView>(R.id.iv_cover).load(item.coverImageUrl, item.bBookName, item.bAuthorName)
            // The name is shown as stored, without the TextConverter pass the detail header uses.
            findViewById<TextView>(R.id.tv_name).text = item.bBookName
            setOnClickListener(ViewClickListener(BookListItemClickAction(this, item)))
        }
    }
}
