package com.brarotix.tuzibook.ui.end

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.utils.getViewModel
import kotlinx.android.synthetic.main.activity_end.*

class EndActivity : VMBaseActivity<EndViewModel>(R.layout.activity_end) {

    companion object {
        const val START_PAGE = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyView(rlv_end)
        rlv_end.layoutManager = LinearLayoutManager(this)
        adapter = EndAdapter()
        rlv_end.adapter = adapter
        // Results are posted asynchronously, and LiveData hands its latest value to observers
        // added later, so loading before the observers are attached loses nothing.
        loadData()
        obtainViewModel().run {
            bookLiveData.observe(this@EndActivity) {
                adapter.setList(it)
            }
            // A failed first page posts 4, which no branch below matches, so it lands in the
            // error-view branch; a failed load-more posts 7.
            loadState.observe(this@EndActivity) {
                when (it) {
                    2 -> {
                        adapter.isUseEmpty = true
                    }

                    3 -> {
                        adapter.isUseEmpty = false
                    }

                    5 -> adapter.loadMoreModule.isEnableLoadMore = true

                    6 -> adapter.loadMoreModule.loadMoreComplete()

                    8 -> adapter.loadMoreModule.loadMoreEnd()

                    7 -> adapter.loadMoreModule.loadMoreFail()

                    else -> {
                        // Any other state shows the error view, which reloads on click
                        adapter.setList(null)
                        adapter.setEmptyView(
                            layoutInflater.inflate(
                                    R.layout.view_net_error,
                                    rlv_end,
                                    false
                                ).apply {
                                    setOnClickListener {
                                        // A retry reuses the current page value; the page counter
                                        // is not reset here.
                                        loadData()
                                    }
                                }
                        )
                        adapter.isUseEmpty = true
                    }
                }
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before requesting, so starting from 1 the first load-more asks
            // for page 2.
            obtainViewModel().page++
            loadData()
        }
        adapter.loadMoreModule.run {
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
        }
    }

    private lateinit var adapter: EndAdapter

    fun obtainViewModel(): EndViewModel = getViewModel(EndViewModel::class.java)

    override val viewModel: EndViewModel
        get() = obtainViewModel()

    fun loadData() {
        adapter.setEmptyView(R.layout.loading_view)
        obtainViewModel().run {
            execute({
                // The first page replaces mList, a later page (load-more) is appended; a short page
                // ends paging.
                val more = dataSource.value.getEndListPage(page, pageSize).bookList
                mList = if (page > 1) (mList + more).toMutableList() else more
                bookLiveData.postValue(mList)
                loadState.postValue(if (page == 1) 3 else if (more.size < pageSize) 8 else 6)
            }, {
                // A failed later page goes back a page for the retry; a failed first page shows the error view.
                if (page > 1) {
                    page--
                    loadState.postValue(7)
                    return@execute
                }
                loadState.postValue(4)
            })
        }
    }
}
