/*
 * Lists the shelf books for arranging, with name and author on each row. Only the delete button
 * gets a listener, built from the adapter, the book and the holder, and the host passed in as
 * activity implements CallBack.onDeleteBook.
 */
package com.brarotix.tuzibook.ui.main.bookshelf.arrange

import android.view.View
import android.widget.TextView
import app.bookshelf.arrange.ArrangeClickListener
import app.bookshelf.arrange.ArrangeItemClickAction
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 整理书架的列表，每行可删除书籍 */
class ArrangeBookAdapter(val activity: CallBack) : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_arrange_book) {

    override fun convert(holder: BaseViewHolder, item: Book) {
        // Names are set as stored, with no TextConverter pass.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.bookName
        holder.itemView.findViewById<TextView>(R.id.tv_author).text = item.authorPenname
        holder.itemView.findViewById<View>(R.id.tv_delete)
            .setOnClickListener(ArrangeClickListener(ArrangeItemClickAction(this, item, holder)))
    }

    interface CallBack {
        fun onDeleteBook(book: Book)
    }
}
