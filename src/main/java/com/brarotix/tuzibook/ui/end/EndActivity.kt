package com.brarotix.tuzibook.ui.end

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import kotlinx.android.synthetic.main.activity_end.*

class EndActivity : VMBaseActivity<EndViewModel>(R.layout.activity_end) {

    companion object {
        const val START_PAGE = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyRecyclerViewStyle(rlv_end)
        rlv_end.layoutManager = LinearLayoutManager(this)
        adapter = EndAdapter()
        rlv_end.adapter = adapter
        // Results are posted asynchronously, and LiveData hands its latest value to observers
        // added later, so loading before the observers are attached loses nothing.
        loadData()
        obtainViewModel().run {
            bookLiveData.observe(this@EndActivity) {
                adapter.r(it)
            }
            // A failed load posts 4, which no branch below matches, so failures always land in the
            // error-view branch.
            loadState.observe(this@EndActivity) {
                when (it) {
                    2 -> {
                        adapter.b = true
                    }

                    3 -> {
                        adapter.b = false
                    }

                    5 -> adapter.g().j(true)

                    6 -> adapter.g().f()

                    8 -> adapter.g().g()

                    7 -> adapter.g().h()

                    else -> {
                        // Any other state shows the error view, which reloads on click
                        adapter.r(null)
                        adapter.q(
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
                        adapter.b = true
                    }
                }
            }
        }
        adapter.g().setOnLoadMoreListener {
            // The page is advanced before requesting, so starting from 1 the first load-more asks
            // for page 2.
            obtainViewModel().page++
            loadData()
        }
        adapter.g().run {
            f = true
            g = false
        }
    }

    private lateinit var adapter: EndAdapter

    fun obtainViewModel(): EndViewModel = obtainViewModel(EndViewModel::class.java)

    fun loadData() {
        adapter.p(R.layout.loading_view)
        obtainViewModel().run {
            execute({
                // This replaces rather than appends, so mList holds only the most recently fetched
                // page.
                mList = dataSource.getEndBookList(page, pageSize)
                bookLiveData.postValue(mList)
            }, {
                loadState.postValue(4)
            })
        }
    }
}
