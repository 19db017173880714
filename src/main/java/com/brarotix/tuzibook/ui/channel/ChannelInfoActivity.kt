/*
 * Lists the books of one channel named by the channelId and channelName intent extras, loading
 * them page by page. channelId is set on the view model before execute runs initData, with
 * initDataError as the failure block. The same pair runs again when the error view is tapped, and
 * after page is incremented on each load-more request. A loadState observer maps states onto the
 * adapter: 2 and 3 toggle the empty view, 5 to 8 drive the load-more footer, and any other value
 * shows a tap-to-retry error view.
 */
package com.brarotix.tuzibook.ui.channel

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarotix.tuzibook.utils.getViewModel
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import kotlinx.android.synthetic.main.activity_channel_info.*

class ChannelInfoActivity: VMBaseActivity<ChannelInfoViewModel>(R.layout.activity_channel_info) {

    lateinit var adapter: ChannelInfoAdapter

    override fun initView(savedInstanceState: Bundle?) {
        //配置主题色
        ATH.applyView(rlv_book)
        //设置RecyclerView
        rlv_book.layoutManager = LinearLayoutManager(this)
        adapter = ChannelInfoAdapter()
        rlv_book.adapter = adapter
        //获取数据
        val model = viewModel
        // A missing extra leaves channelId at 0.
        model.channelId = intent.getLongExtra("channelId", 0)
        model.execute({
            initData(model)
        }, {
            initDataError(model)
        })
        //设置标题
        val channelName = intent.getStringExtra("channelName") ?: ""
        // Without a channelName extra the title is empty.
        title_bar.setTitle(channelName)
        //数据观察
        adapter.setEmptyView(R.layout.item_layout_loading)
        viewModel.apply {
            books.observe(this@ChannelInfoActivity){
                // setList replaces all adapter rows with each emission rather than appending them.
                adapter.setList(it)
            }
            loadState.observe(this@ChannelInfoActivity){ state ->
                when(state){
                    2 -> {
                        adapter.isUseEmpty = true
                    }
                    3 -> {
                        adapter.isUseEmpty = false
                    }
                    // 5 enables load-more, 6 marks a page as loaded, 8 marks the end of the data
                    // and 7 marks a failed page.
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
                        // Clears the rows and shows an error view. Tapping it reruns initData with
                        // page left as it is.
                        adapter.setList(null)
                        adapter.setEmptyView(
                                layoutInflater.inflate(R.layout.item_layout_net_error,
                                        rlv_book,
                                        false)
                                        .apply {
                                            setOnClickListener {
                                                val retryModel = viewModel
                                                retryModel.execute({
                                                    initData(retryModel)
                                                }, {
                                                    initDataError(retryModel)
                                                })
                                            }
                                        }
                        )
                        adapter.isUseEmpty = true
                    }
                }
            }
        }
        //加载更多
        adapter.loadMoreModule.run {
            setOnLoadMoreListener {
                val moreModel = viewModel
                // page starts at 1, so the first load-more asks for page 2.
                moreModel.page++
                moreModel.execute({
                    initData(moreModel)
                }, {
                    initDataError(moreModel)
                })
            }
            isAutoLoadMore = true
            // With this false, a first page that does not fill the screen does not start a
            // load-more; isAutoLoadMore starts one when the list is scrolled to its end.
            isEnableLoadMoreIfNotFullPage = false
        }
    }

    // This is a getter, not a stored field: every read calls getViewModel again instead of keeping a
    // reference.
    override val viewModel: ChannelInfoViewModel
        get() = getViewModel(ChannelInfoViewModel::class.java)
}
