/*
 * Displays the three home rank rows in rlv_man through ManAdapter, driven by ManViewModel:
 * loadData starts the request, homeData rebuilds the rows and loadState chooses between the empty
 * view and a retry error view. The fragment owns items and the adapter, and both observers are
 * tied to the view lifecycle.
 */
package com.brarotix.tuzibook.ui.main.mail.man

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.rank.ManFragmentClickListener
import app.home.rank.manLoadDataCoroutine
import app.home.rank.manLoadDataErrorCoroutine
import com.brarotix.tuzibook.utils.getViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseFragment
import com.brarotix.tuzibook.data.model.BoyEndRankEntity
import com.brarotix.tuzibook.data.model.BoyHotRankEntity
import com.brarotix.tuzibook.data.model.BoySearchRankEntity
import com.brarotix.tuzibook.lib.ATH

class ManFragment : VMBaseFragment<ManViewModel>(R.layout.fragment_man) {

    /**
     * 书籍实体
     */
    private val items = ArrayList<MultiItemEntity>()
    /**
     * Assigned in onFragmentCreated before loadData runs, because loadData uses it; an earlier
     * call would fail on the uninitialised lateinit.
     */
    private lateinit var adapter: ManAdapter<MultiItemEntity>

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化 RecyclerView
        ATH.applyView(requireView().findViewById(R.id.rlv_man))
        requireView().findViewById<RecyclerView>(R.id.rlv_man).layoutManager =
            LinearLayoutManager(context)
        adapter = ManAdapter(items)
        requireView().findViewById<RecyclerView>(R.id.rlv_man).adapter = adapter

        // 加载首页数据
        loadData()

        // 根据首页数据刷新 Adapter
        val model = getViewModel(ManViewModel::class.java)
        model.homeData.observe(viewLifecycleOwner) {
            // Each emission replaces the rows in the fixed order hot, end, search, so repeated
            // loads never duplicate them.
            items.clear()
            items.add(BoyHotRankEntity(it.boyHotRank))
            items.add(BoyEndRankEntity(it.boyEndRank))
            items.add(BoySearchRankEntity(it.boyHotSearchRank))
            adapter.setList(items)
        }

        // 根据加载状态更新 Adapter，其他状态显示可点击重试的错误布局
        model.loadState.observe(viewLifecycleOwner) {
            when (it) {
                // A value of 2 turns the current empty view on and 3 hides it; any other value,
                // such as 0 or 1, falls to the error branch.
                2 -> {
                    adapter.isUseEmpty = true
                }
                3 -> {
                    adapter.isUseEmpty = false
                }
                else -> {
                    // With the list as parent and attachToRoot false, the error view gets proper
                    // layout params but is not added, which leaves adding it to setEmptyView.
                    val errorView = layoutInflater.inflate(
                        R.layout.layout_net_error,
                        requireView().findViewById<RecyclerView>(R.id.rlv_man),
                        false
                    )
                    errorView.setOnClickListener(ManFragmentClickListener(this))
                    adapter.setEmptyView(errorView)
                    adapter.isUseEmpty = true
                }
            }
        }
    }


    fun loadData() {
        // The loading layout becomes the empty view first, so the empty slot shows loading until
        // loadState replaces or hides it.
        adapter.setEmptyView(R.layout.layout_loading)
        val model = getViewModel(ManViewModel::class.java)
        model.launch(
            { model.manLoadDataCoroutine() },
            { model.manLoadDataErrorCoroutine() },
            showLoading = false
        )
    }
}
