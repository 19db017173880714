/*
 * Shows a paged list of daily books. refreshData runs the first repository request and a load-more
 * listener appends later pages. Both paths post the list and a numeric state code to the view
 * model's LiveData, which upRecyclerData observes to update the adapter's rows, empty or error
 * view and load-more status. Page, page size and the accumulated list live in the view model, so
 * both paths share them.
 */
package com.brarotix.tuzibook.ui.daily

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.utils.getViewModel
import kotlinx.android.synthetic.main.activity_daily.*

class DailyActivity : VMBaseActivity<DailyViewModel>(R.layout.activity_daily) {

    private lateinit var adapter: DailyAdapter

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyView(rlv_daily)
        rlv_daily.layoutManager = LinearLayoutManager(this)
        adapter = DailyAdapter().apply { rlv_daily.adapter = this }
        // The first request starts before the observers attach, but LiveData keeps the last posted
        // value and delivers it once observation begins.
        refreshData()
        upRecyclerData()
    }

    fun refreshData() {
        adapter.setEmptyView(R.layout.layout_loading)
        viewModel.run {
            execute({
                mList = repository.value.getDailyBooks(page, pageSize)
                bookListLiveData.postValue(mList)
                stateLiveData.postValue(3)
            }, {
                // Any failure posts 4, which the observer's else branch turns into a tappable
                // error view.
                stateLiveData.postValue(4)
            })
        }
    }

    private fun upRecyclerData() {
        viewModel.run {
            bookListLiveData.observe(this@DailyActivity, Observer {
                adapter.setList(it)
            })
            stateLiveData.observe(this@DailyActivity, Observer {
                when (it) {
                    2 -> {
                        adapter.isUseEmpty = true
                    }
                    3 -> {
                        adapter.isUseEmpty = false
                    }
                    5 -> {
                        adapter.loadMoreModule.isEnableLoadMore = true
                    }
                    6 -> {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    8 -> {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                    7 -> {
                        adapter.loadMoreModule.loadMoreFail()
                    }
                    else -> {
                        // Clearing the rows lets the empty view show, here the error layout whose
                        // tap calls refreshData again.
                        adapter.setList(null)
                        adapter.setEmptyView(layoutInflater.inflate(R.layout.layout_error, rlv_daily, false).apply {
                            setOnClickListener {
                                refreshData()
                            }
                        })
                        adapter.isUseEmpty = true
                    }
                }
            })
        }
        // Next page is requested when the list scrolls to its end
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.run {
                page++
                execute({
                    val more = repository.value.getDailyBooks(page, pageSize)
                    // A new list is built from the held rows plus the new page, e.g. 20 + 20 posts
                    // 40.
                    mList = (mList + more).toMutableList()
                    bookListLiveData.postValue(mList)
                    // A short page ends paging: with pageSize 20, a 12-item reply posts 8 and
                    // stops loading, while a full 20 posts 6 so the next page can load.
                    stateLiveData.postValue(if (more.size < pageSize) 8 else 6)
                }, {
                    // Undo page++ so a retry asks for the same page.
                    page--
                    stateLiveData.postValue(7)
                })
            }
        }
        // Loads start automatically near the list end, but not while the first page is too short
        // to fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    override val viewModel: DailyViewModel
        get() = getViewModel()

    companion object {
        const val INITIAL_PAGE = 0
    }
}
