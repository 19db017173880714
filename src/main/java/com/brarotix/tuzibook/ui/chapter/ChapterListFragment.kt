/*
 * Shows a book's catalogue inside the reader. On creation, a MainScope coroutine runs
 * LoadBookCoroutine for the "bookId" argument, reads that book's chapters from the chapter table
 * into chapters, then runs InitBookCoroutine with the fragment. initViews builds the list from
 * chapters, and the fragment serves as the adapter's Callback: it answers the highlight index from
 * currentIndex and sends taps to ReadBookActivity.openChapter.
 */
package com.brarotix.tuzibook.ui.chapter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chapter.listener.FunctionClickListener
import app.chapter.listener.InitBookCoroutine
import app.chapter.listener.LoadBookCoroutine
import app.chapter.listener.ScrollToBottomListener
import app.chapter.listener.ScrollToCurrentListener
import app.chapter.listener.ScrollToTopListener
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseFragment
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import com.brarotix.tuzibook.utils.getViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The catalogue of the book given as argument "bookId"; a chapter opens it in the reader. */
class ChapterListFragment : VMBaseFragment<ChapterListViewModel>(R.layout.fragment_chapter_list),
    ChapterListAdapter.Callback, CoroutineScope by MainScope() {

    val viewModel: ChapterListViewModel
        get() = getViewModel(ChapterListViewModel::class.java)
    lateinit var adapter: ChapterListAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * This index is compared with each chapter's chapterIndex to colour the current row, and it
     * stays 0 until something sets it.
     */
    var currentIndex = 0
    var chapters: MutableLiveData<List<BookChapter>>? = null

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        launch {
            // A missing argument becomes an empty id; viewModel.book is read next, so a book that
            // did not load leaves an empty chapter list.
            LoadBookCoroutine(viewModel, arguments?.getString("bookId") ?: "")()
            chapters = MutableLiveData(viewModel.book?.let { App.database.chapterDao.getChapterList(it.bookId) } ?: emptyList())
            InitBookCoroutine(this@ChapterListFragment)()
        }
    }

    fun initViews() {
        val view = requireView()
        layoutManager = LinearLayoutManager(requireContext())
        adapter = ChapterListAdapter(this)
        view.findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        // chapters is null until the coroutine in onFragmentCreated assigns it, and in that case
        // setList receives null.
        adapter.setList(chapters?.value)
        view.findViewById<View>(R.id.iv_chapter_top).setOnClickListener(FunctionClickListener(ScrollToTopListener(this)))
        view.findViewById<View>(R.id.iv_chapter_bottom).setOnClickListener(FunctionClickListener(ScrollToBottomListener(this)))
        view.findViewById<View>(R.id.iv_chapter_current).setOnClickListener(FunctionClickListener(ScrollToCurrentListener(this)))
    }

    override fun onChapterClick(chapter: BookChapter) {
        (activity as? ReadBookActivity)?.openChapter(chapter.chapterIndex)
    }

    override fun durChapterIndex() = currentIndex

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which stops the load coroutine if the fragment goes away before
        // it ends.
        cancel()
    }
}
