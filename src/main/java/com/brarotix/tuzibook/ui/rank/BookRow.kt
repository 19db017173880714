/*
 * A shared binder that fills the book row layout from a BookListResp; it is used by
 * ChannelInfoAdapter and EndAdapter. It sets text and the cover only and leaves click handling to
 * the caller.
 */
package com.brarotix.tuzibook.ui.rank

import android.view.View
import android.widget.TextView
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

/** Fills a book row (item_rank_book): cover, name, introduction, author, word count and category. */
fun bindBookRow(view: View, item: BookListResp) {
    view.findViewById<CoverImageView>(R.id.iv_cover).load(item.coverImageUrl, item.bBookName, item.bAuthorName)
    view.findViewById<TextView>(R.id.tv_book_name).text = item.bBookName
    view.findViewById<TextView>(R.id.tv_book_description).text = item.bIntroduction
    view.findViewById<TextView>(R.id.tv_book_author).text = item.bAuthorName
    // The word count is shown in units of 10000 with the remainder dropped, e.g. 87,600 gives 8.
    view.findViewById<TextView>(R.id.tv_word).text = view.context.getString(R.string.book_word, item.wordCount / 10000)
    view.findViewById<TextView>(R.id.tv_category).text = item.bCategoryName
}
