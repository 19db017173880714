/*
 * Binds each BookListResp to the daily item layout, showing cover, name, introduction, author,
 * word count and category, and opens the book's info screen on tap. LoadMoreModule supplies the
 * load-more support that DailyActivity drives.
 */
package com.brarotix.tuzibook.ui.daily

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.info.BookInfoActivity
import kotlinx.android.synthetic.main.inflate_daily_item.view.*

class DailyAdapter : BaseQuickAdapter<BookListResp, BaseViewHolder>(R.layout.inflate_daily_item),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BookListResp) {
        holder.itemView.apply {
            iv_cover.load(item.coverImageUrl, item.bBookName, item.bAuthorName)
            tv_book_name.text = item.bBookName
            tv_book_description.text = item.bIntroduction
            tv_book_author.text = item.bAuthorName
            // Integer division drops the remainder, e.g. 125000 formats as 12.
            tv_word.text = context.getString(R.string.format_book_word_count, item.wordCount / 10000)
            tv_category.text = item.bCategoryName
            setOnClickListener {
                // Both ids are passed as strings.
                BookInfoActivity.start(context, item.extBookId.toString(), item.bookChannelId.toString())
            }
        }
    }

}
