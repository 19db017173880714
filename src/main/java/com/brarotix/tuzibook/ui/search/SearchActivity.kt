/*
 * The search screen: a text box, hot terms, stored history and a paged result list. Typing, keys,
 * taps and load-more are handed to listener objects that receive the activity. The view model's
 * live data reaches the lists through observers registered here. The companion functions take the
 * activity as an argument. search starts a page-1 request and cancels the previous one;
 * closeSearchPanel hides the keyboard and stores the term.
 */
package com.brarotix.tuzibook.ui.search

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.ui.ClearHistoryClickListener
import app.search.ui.HistoryListObserver
import app.search.ui.SearchEnterKeyListener
import app.search.ui.SearchHistoryItemClickListener
import app.search.ui.SearchHotItemClickListener
import app.search.ui.SearchLoadMoreListener
import app.search.ui.SearchNavBackClickListener
import app.search.ui.SearchResultItemClickListener
import app.search.ui.SearchResultObserver
import app.search.ui.SearchStateObserver
import app.search.ui.SearchTermsObserver
import app.search.ui.SearchTextWatcher
import app.search.ui.onHotKeyError
import app.search.ui.requestHotKey
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.utils.getViewModel
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : VMBaseActivity<SearchViewModel>(R.layout.activity_search) {

    // Created with the activity and filled by the observers registered in initView.
    val mHisAdapter = SearchHistoryAdapter()
    val termAdapter = SearchTermAdapter()
    val searchAdapter = SearchAdapter()

    // Each read asks ViewModelProvider again. It returns the same stored instance for this
    // activity, so keyword, page and searchJob persist between reads.
    override val viewModel: SearchViewModel
        get() = getViewModel(SearchViewModel::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener(SearchNavBackClickListener(this))
        tv_search.addTextChangedListener(SearchTextWatcher(this))
        tv_search.setOnKeyListener(SearchEnterKeyListener(this))
        tv_clear_history.setOnClickListener(ClearHistoryClickListener(this))
        // Hot terms sit two per row.
        rlv_hot.layoutManager = GridLayoutManager(this, 2)
        rlv_hot.adapter = termAdapter
        rlv_history.layoutManager = LinearLayoutManager(this)
        rlv_history.adapter = mHisAdapter
        rlv_search.layoutManager = LinearLayoutManager(this)
        rlv_search.adapter = searchAdapter
        // Hot terms and history rows are whole-row taps. Results instead use a child click on the
        // name, plus the row's own listener set in SearchAdapter.
        termAdapter.setOnItemClickListener(SearchHotItemClickListener(this))
        mHisAdapter.setOnItemClickListener(SearchHistoryItemClickListener(this))
        // The book name searches it; the rest of the row opens the book.
        searchAdapter.addChildClickViewIds(R.id.tv_book_name)
        searchAdapter.setOnItemChildClickListener(SearchResultItemClickListener(this))
        searchAdapter.loadMoreModule.setOnLoadMoreListener(SearchLoadMoreListener(this))
        viewModel.run {
            historyLiveData.observe(this@SearchActivity, HistoryListObserver(this@SearchActivity))
            hotKeyData.observe(this@SearchActivity, SearchTermsObserver(this@SearchActivity))
            searchLiveData.observe(this@SearchActivity, SearchResultObserver(this@SearchActivity))
            loadState.observe(this@SearchActivity, SearchStateObserver(this@SearchActivity))
            // History is read from the database on the main thread and posted at once. The hot
            // terms are requested in the background, with onHotKeyError receiving any failure.
            historyLiveData.value = App.database.searchDao.getListByTime()
            launch({ requestHotKey() }, { onHotKeyError(it) })
        }
    }

    companion object {
        /**
         * Searches the view model's keyword from page 1; a search still running for an older keyword is dropped.
         */
        fun search(activity: SearchActivity) {
            // The loading layout shows only while the adapter's list is empty.
            activity.searchAdapter.setEmptyView(R.layout.view_loading)
            activity.viewModel.run {
                // The older job is cancelled before the new one starts, so only one search writes
                // into the shared searchResults at a time.
                searchJob?.cancel()
                // The job is kept so the next search can cancel it.
                searchJob = launchRequest(searchRequest(this), searchError(this))
            }
        }

        /**
         * Hides the keyboard and keeps the searched term in the history.
         */
        fun closeSearchPanel(activity: SearchActivity) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(activity.tv_search.windowToken, 0)
            // Runs after the keyboard is hidden; saveKeyword republishes historyLiveData, so the
            // history list updates.
            activity.viewModel.saveKeyword()
        }
    }
}
