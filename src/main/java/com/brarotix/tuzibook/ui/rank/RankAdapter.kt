/*
 * Binds each ranked book into an item_rank_book row, filling the cover, name, introduction,
 * author, word count and category from the item. Paging support comes from LoadMoreModule.
 */
package com.brarotix.tuzibook.ui.rank

import android.widget.TextView
import app.rank.FunctionClickListener
import app.rank.RankBookClickAction
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.widget.image.CoverImageView

class RankAdapter : BaseQuickAdapter<BookListResp, BaseViewHolder>(R.layout.item_rank_book), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BookListResp) {
        holder.itemView. let { itemView ->
            (itemView.findViewById<CoverImageView>(R.id.iv_cover)).load(item.coverImageUrl, item.bBookName, item.bAuthorName)
        itemView. let { it.findViewById<TextView>(R.id.tv_book_name).text = item.bBookName }
        itemView. let { it.findViewById<TextView>(R.id.tv_book_description).text = item.bIntroduction }
        itemView. let { it.findViewById<TextView>(R.id.tv_book_author).text = item.bAuthorName }
        // word count is shown in units of ten thousand
        itemView. let { it.findViewById<TextView>(R.id.tv_word).text = itemView.context.getString(R.string.book_word, item.wordCount / 10000) }
        itemView. let { it.findViewById<TextView>(R.id.tv_category).text = item.bCategoryName }
        itemView. let {
            // Row views are recycled, so the click listener is replaced on every bind. That way
            // the RankBookClickAction always holds this row's view and the current item, not a
            // book shown earlier.
            it.setOnClickListener(FunctionClickListener(RankBookClickAction(it, item)))
        }
        }
    }
}
