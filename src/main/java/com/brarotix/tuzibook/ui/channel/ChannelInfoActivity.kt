package com.brarotix.tuzibook.ui.channel

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import c.a.a.a.a.a.a
import c.h.b.c.v.i_2
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import kotlinx.android.synthetic.main.activity_channel_info.*

class ChannelInfoActivity: VMBaseActivity<ChannelInfoViewModel>(R.layout.activity_channel_info) {

    private lateinit var adapter: ChannelInfoAdapter

    override fun initView(savedInstanceState: Bundle?) {
        //配置主题色
        ATH.b(rlv_book)
        //设置RecyclerView
        rlv_book.layoutManager = LinearLayoutManager(this)
        adapter = ChannelInfoAdapter()
        rlv_book.adapter = adapter
        //获取数据
        val model = viewModel
        // A missing channelId extra falls back to 0.
        model.channelId = intent.getLongExtra("channelId", 0)
        // The first request starts before the observers attach; LiveData hands them the latest
        // books and state once they are active.
        model.execute({
            initData(model)
        }, {
            initDataError(model)
        })
        //设置标题
        val channelName = intent.getStringExtra("channelName") ?: ""
        // A missing channelName extra gives an empty title.
        title_bar.setTitle(channelName)
        //数据观察
        adapter.p(R.layout.item_layout_loading)
        viewModel.apply {
            books.observe(this@ChannelInfoActivity){
                adapter.r(it)
            }
            loadState.observe(this@ChannelInfoActivity){ state ->
                when(state){
                    2 -> {
                        adapter.b_3 = true
                    }
                    3 -> {
                        adapter.b_3 = false
                    }
                    5 -> {
                        adapter.g().j(true)
                    }
                    6 -> {
                        adapter.g().f()
                    }
                    8 -> {
                        a.g(adapter.g(), false, 1, null)
                    }
                    7 -> {
                        adapter.g().h()
                    }
                    else -> {
                        // Any state not matched above (2, 3, 5, 6, 7 or 8) shows the error layout
                        // with tap-to-retry.
                        adapter.r(null)
                        adapter.q(
                                layoutInflater.inflate(R.layout.item_layout_net_error,
                                        rlv_book,
                                        false)
                                        .apply {
                                            setOnClickListener {
                                                // Retry repeats initData with the current page value
                                                // unchanged.
                                                val retryModel = viewModel
                                                retryModel.execute({
                                                    initData(retryModel)
                                                }, {
                                                    initDataError(retryModel)
                                                })
                                            }
                                        }
                        )
                        adapter.b_3 = true
                    }
                }
            }
        }
        //加载更多
        adapter.g().run {
            setOnLoadMoreListener {
                val moreModel = viewModel
                // page is raised before the request, so the first load-more asks for page 2.
                moreModel.page++
                moreModel.execute({
                    initData(moreModel)
                }, {
                    initDataError(moreModel)
                })
            }
            f= true
            g= false
        }
    }

    // This is a getter, not a stored field: every read calls i_2.u0 again instead of keeping a
    // reference.
    private val viewModel: ChannelInfoViewModel
        get() = i_2.u0(this, ChannelInfoViewModel::class.java)
}
