/*
 * Drives the rank screen: a type list of the ranks for the intent's homeType, plus a paged book
 * list for the chosen rank. The view model publishes books and a pageState number, which the
 * observer turns into empty-view and load-more calls on rankAdapter. loadFirstPage sets the
 * loading view and launches the first fetch, and a tap on the error view goes to
 * RankClickListener.
 */
package com.brarotix.tuzibook.ui.rank

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rank.RankClickListener
import app.rank.RankItemClickListener
import app.rank.RankLoadMoreListener
import app.rank.fetchFirstPage
import app.rank.onFirstPageError
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.data.model.TypeName
import com.brarotix.tuzibook.utils.getViewModel

/**
 * The ranks of one home type (extra homeType: 0 pick 1-4, 1 boys 6-8, 2 girls 9-11), the extra rankType checked,
 * and the chosen rank's books by page.
 */
class RankActivity : VMBaseActivity<RankViewModel>(R.layout.activity_rank) {

    override val viewModel: RankViewModel
        get() = getViewModel(RankViewModel::class.java)

    private val typeAdapter = TypeAdapter()
    private val rankAdapter = RankAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.rankType = intent.getIntExtra("rankType", 1)
        // homeType picks the rank ids and titles; an absent or unknown value falls back to the
        // pick set 1 to 4.
        val names = when (intent.getIntExtra("homeType", 0)) {
            1 -> listOf(6 to R.string.store_rank_6, 7 to R.string.boy_complete_book_rank, 8 to R.string.boy_search_book_rank)
            2 -> listOf(9 to R.string.store_rank_9, 10 to R.string.end_title2, 11 to R.string.hot_search_title)
            else -> listOf(1 to R.string.store_rank_1, 2 to R.string.store_rank_2, 3 to R.string.store_rank_3, 4 to R.string.store_rank_4)
        }
        findViewById<RecyclerView>(R.id.rlv_type).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = typeAdapter
        }
        // A row is checked when its id equals rankType, e.g. homeType 1 with rankType 7 checks the
        // second row, while the default rankType 1 with homeType 1 or 2 checks none.
        typeAdapter.setList(names.map { TypeName(it.first, getString(it.second), it.first == viewModel.rankType) })
        typeAdapter.setOnItemClickListener(RankItemClickListener(this))
        val rlvRank = findViewById<RecyclerView>(R.id.rlv_rank)
        rlvRank.layoutManager = LinearLayoutManager(this)
        rlvRank.adapter = rankAdapter
        rankAdapter.loadMoreModule.setOnLoadMoreListener(RankLoadMoreListener(this))
        viewModel.books.observe(this) { rankAdapter.setList(it) }
        viewModel.pageState.observe(this) {
            // 2 and 3 switch the empty view on and off, 5 to 8 drive the load-more footer, and any
            // other value clears the list and swaps in the network-error view.
            when (it) {
                2 -> rankAdapter.isUseEmpty = true
                3 -> rankAdapter.isUseEmpty = false
                5 -> rankAdapter.loadMoreModule.isEnableLoadMore = true
                6 -> rankAdapter.loadMoreModule.loadMoreComplete()
                7 -> rankAdapter.loadMoreModule.loadMoreFail()
                8 -> rankAdapter.loadMoreModule.loadMoreEnd()
                else -> {
                    rankAdapter.setList(null)
                    rankAdapter.setEmptyView(layoutInflater.inflate(R.layout.view_net_error, rlvRank, false).apply {
                        setOnClickListener(RankClickListener(this@RankActivity))
                    })
                    rankAdapter.isUseEmpty = true
                }
            }
        }
        loadFirstPage()
    }

    /** Loads page viewModel.page of the chosen rank, replacing the list. */
    fun loadFirstPage() {
        // The loading view goes in before the request, so the empty list shows it until pageState
        // changes.
        rankAdapter.setEmptyView(R.layout.view_loading)
        viewModel.launch({ viewModel.fetchFirstPage() }, { viewModel.onFirstPageError(it) })
    }

    companion object {
        /**
         * Gives code outside the class access to the private typeAdapter.
         */
        fun getAdapter(activity: RankActivity): TypeAdapter = activity.typeAdapter
    }
}
