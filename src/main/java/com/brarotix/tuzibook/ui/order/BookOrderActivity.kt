/*
 * Shows a paged list of book orders. initView installs BookOrderAdapter, shows a loading view and
 * starts the first-page fetch. It then drives the adapter from the view model's orders and
 * loadState LiveData. Orders replace the whole list, and each loadState value toggles the empty
 * view or the adapter's load-more state. Later pages are requested through
 * BookOrderLoadMoreListener.
 */
package com.brarotix.tuzibook.ui.order

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookorder.*
import com.brarotix.tuzibook.utils.getViewModel
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import kotlinx.android.synthetic.main.activity_book_order.*

class BookOrderActivity : VMBaseActivity<BookOrderViewModel>(R.layout.activity_book_order) {

    private lateinit var adapter: BookOrderAdapter

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyView(rlv_end)
        rlv_end.layoutManager = LinearLayoutManager(this)
        adapter = BookOrderAdapter()
        rlv_end.adapter = adapter
        // This must come after the adapter is assigned, since loadFirstPage sets the adapter's
        // empty view and the lateinit field would throw if still unset.
        this.loadFirstPage()

        val viewModel = this.viewModel

        viewModel.orders.observe(this, Observer {
            adapter.setList(it)
        })

        viewModel.loadState.observe(this, Observer {
            when(it){
                2 ->{
                    adapter.isUseEmpty = true
                }

                // With no rows, the empty layout replaces whatever empty view was set, so the
                // loading layout goes away; with rows, the empty view is hidden.
                3 ->{

                    if(adapter.data.isEmpty()){
                        adapter.setEmptyView(R.layout.layout_empty)
                        adapter.isUseEmpty = true
                    }else{
                        adapter.isUseEmpty = false
                    }

                }

                5 ->{
                    adapter.loadMoreModule.isEnableLoadMore = true
                }

                6 ->{
                    adapter.loadMoreModule.loadMoreComplete()
                }

                8 ->{
                    adapter.loadMoreModule.loadMoreEnd()
                }

                7 ->{
                    adapter.loadMoreModule.loadMoreFail()
                }

                else ->{
                    // Any other state: clear the list and show a retry view
                    adapter.setList(null)
                    val view = layoutInflater.inflate(R.layout.layout_net_error, rlv_end, false)
                    view.setOnClickListener(BookOrderClickListener(this))
                    adapter.setEmptyView(view)
                    adapter.isUseEmpty = true
                }
            }
        })

        adapter.loadMoreModule.setOnLoadMoreListener(BookOrderLoadMoreListener(this))
        // Load more fires automatically near the end of the list, but not while the first page is
        // too short to fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    override val viewModel: BookOrderViewModel get() {
        return getViewModel(BookOrderViewModel::class.java)
    }


    fun loadFirstPage(){
        // The loading layout stays as the empty view until a loadState observer swaps in the empty
        // or error view.
        adapter.setEmptyView(R.layout.layout_loading)
        val viewModel = this.viewModel
        viewModel.launch({ viewModel.fetchFirstPage() }, { viewModel.onFirstPageError(it) })
    }

    companion object {
        const val defaultIndex = 0
    }




}
