package com.brarotix.tuzibook.ui.channel

import android.widget.TextView
import app.channel.callbacks.BookItemClickAction
import app.channel.callbacks.LambdaClickListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.widget.image.CoverImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A channel's books; a row opens the book's detail. */
class ChannelInfoAdapter : BaseQuickAdapter<BookListResp, BaseViewHolder>(R.layout.item_rank_book), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BookListResp) {
        val view = holder.itemView
        view.findViewById<CoverImageView>(R.id.iv_cover).load(item.coverImageUrl, item.bBookName, item.bAuthorName)
        view.findViewById<TextView>(R.id.tv_book_name).text = item.bBookName
        view.findViewById<TextView>(R.id.tv_book_description).text = item.bIntroduction
        view.findViewById<TextView>(R.id.tv_book_author).text = item.bAuthorName
        view.findViewById<TextView>(R.id.tv_word).text = view.context.getString(R.string.book_word, item.wordCount / 10000)
        view.findViewById<TextView>(R.id.tv_category).text = item.bCategoryName
        view.setOnClickListener(LambdaClickListener(BookItemClickAction(view, item)))
    }
}
