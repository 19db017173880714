/*
 * Shows one book's detail. initView wires the views and observes the view model's load state,
 * detail, shelf book and recommendations, then starts initData and getRecommend from the intent,
 * so every observer is in place before results arrive. The shelf and read buttons hand off to
 * listener classes, and addBook is the path that stores the book before the reader opens.
 */
package com.brarotix.tuzibook.ui.info

import android.content.Context
import android.os.Bundle
import app.bookinfo.listener.BookInfoClickHandler
import app.bookinfo.listener.BookInfoRefreshListener
import app.bookinfo.listener.BookInfoSaveClickHandler
import app.bookinfo.listener.ViewClickListener
import app.bookinfo.listener.ViewClickListenerWrapper
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import com.brarotix.tuzibook.utils.getViewModel
import core.misc.app.util.TextConverter.Companion.convert
import kotlinx.android.synthetic.main.activity_book_info.*
import org.jetbrains.anko.startActivity

/** A book's detail from the content server, its similar books, the shelf button and the read button. */
class BookInfoActivity : VMBaseActivity<BookInfoViewModel>(R.layout.activity_book_info) {

    companion object {
        fun start(context: Context, bookId: String, channelId: String) {
            context.startActivity<BookInfoActivity>("bookId" to bookId, "channelId" to channelId)
        }

        /**
         * A static helper that takes the activity, so callers outside the class can refresh the
         * button label from viewModel.inDatabase.
         */
        fun updateBookshelfState(activity: BookInfoActivity) {
            activity.tv_shelf.setText(
                if (activity.viewModel.inDatabase) R.string.remove_from_bookshelf else R.string.add_to_shelf
            )
        }
    }

    override val viewModel: BookInfoViewModel
        get() = getViewModel(BookInfoViewModel::class.java)

    private val adapter = BookInfoAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        rv_similar.adapter = adapter
        refresh_layout.refreshListener = BookInfoRefreshListener(this)
        tv_shelf.setOnClickListener(ViewClickListener(BookInfoClickHandler(this)))
        tv_read.setOnClickListener(ViewClickListenerWrapper(BookInfoSaveClickHandler(this)))
        viewModel.loadState.observe(this) {
            // Maps load state to the refresh layout: 2 gives 0, 3 gives 1, and any other value
            // gives 2.
            refresh_layout.setState(if (it == 2) 0 else if (it == 3) 1 else 2)
        }
        viewModel.bookDetail.observe(this) {
            title_bar.setTitle(convert(it.bookName))
            iv_cover.load(it.coverImageUrl, it.bookName, it.authorPenname)
            tv_name.text = convert(it.bookName)
            tv_author.text = convert(it.authorPenname)
            tv_category.text = convert(it.categoryName)
            tv_status.text = convert(it.bookStatus)
            // Integer division by 10000 drops the remainder, e.g. 1,234,567 words gives 123 and
            // 9,999 gives 0.
            tv_word.text = getString(R.string.book_word, it.wordCount / 10000)
            tv_intro.text = convert(it.introduction)
        }
        viewModel.bookLiveData.observe(this) { updateBookshelfState(this) }
        viewModel.recommendLiveData.observe(this) { adapter.setList(it) }
        viewModel.initData(intent)
        viewModel.getRecommend(intent)
    }

    /** Stores the book (it joins the shelf) and opens the reader on it. */
    fun addBook(book: Book) {
        // The insert comes first because ReadBookActivity looks the book up by this id and opens
        // nothing if the book is absent.
        App.database.bookDao.insert(book)
        viewModel.inDatabase = true
        updateBookshelfState(this)
        startActivity<ReadBookActivity>("bookId" to book.bookId.toString())
    }
}
