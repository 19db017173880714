/*
 * Shows every book from the database in a vertical list and deletes one after the user confirms.
 * initView builds the list, fills the view model's LiveData with a synchronous read of all books,
 * then observes it. A deletion goes through the view model, which reloads the list and so updates
 * the screen, and then posts to the "upBookToc" event bus.
 */
package com.brarotix.tuzibook.ui.main.bookshelf.arrange

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarotix.tuzibook.utils.getViewModel
import com.brarotix.tuzibook.utils.ext.applyTint
import com.brarotix.tuzibook.lib.dialogs.alert
import app.bookshelf.arrange.BookListObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.lib.dialogs.DialogBuilder
import com.brarotix.tuzibook.ui.widget.VerticalDivider
import kotlinx.android.synthetic.main.activity_arrange_book.*

/**
 * 整理书架
 */
class ArrangeBookActivity : VMBaseActivity<ArrangeBookViewModel>(R.layout.activity_arrange_book),
    ArrangeBookAdapter.CallBack
{

    // Set in initView; any access before that throws.
    lateinit var adapter: ArrangeBookAdapter

    override val viewModel: ArrangeBookViewModel
        get() = getViewModel(ArrangeBookViewModel::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyView(recycler_view)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.addItemDecoration(VerticalDivider(this))
        adapter = ArrangeBookAdapter(this)
        recycler_view.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)

        // Drops earlier observers for this owner, so a repeated initView does not stack a second
        // observer.
        viewModel.books.removeObservers(this)
        // The value is set before observing, so the observer gets this list as its first delivery.
        viewModel.books.value = App.database.bookDao.allBooks
        viewModel.books.observe(this, BookListObserver(this))
    }

    override fun onDeleteBook(book: Book) {
        // 确认后删除书籍并通知目录刷新
        alert(R.string.delete_book_title, R.string.delete_book_message) { dialogScope ->
            dialogScope.setPositiveButton(android.R.string.ok) {
                viewModel.delete(book)
                // Posts 0L on the "upBookToc" channel after the delete has finished.
                LiveEventBus.get<Long>("upBookToc")
                    .post(0L)
            }
        }.show().applyTint()
    }
}
