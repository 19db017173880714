/*
 * Shows three ranking lists in a RecyclerView and switches the list's empty view between a loading
 * layout, none and an error layout. It starts a load through WomanViewModel and then observes two
 * LiveData values: homeData rebuilds the list and loadState chooses which empty view is in use.
 */
package com.brarotix.tuzibook.ui.main.mail.woman

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.home.girl.WomanDataErrorCoroutine
import app.ui.home.girl.WomanDataFetchCoroutine
import app.ui.home.girl.WomanFragmentClickListener
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseFragment
import com.brarotix.tuzibook.data.model.GirlEndRankEntity
import com.brarotix.tuzibook.data.model.GirlHotRankEntity
import com.brarotix.tuzibook.data.model.GirlSearchRankEntity
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.utils.getViewModel

class WomanFragment : VMBaseFragment<WomanViewModel>(R.layout.fragment_woman) {

    /**
     * Backing list for the adapter; each homeData update clears it and refills it with exactly
     * three entries.
     */
    private val rankItems = mutableListOf<MultiItemEntity>()

    /**
     * Assigned in onFragmentCreated before fetchData runs; fetchData reads it, so calling
     * fetchData earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: WomanAdapter<MultiItemEntity>

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        ATH.applyView(requireView().findViewById<RecyclerView>(R.id.rlv_woman))
        requireView().findViewById<RecyclerView>(R.id.rlv_woman).layoutManager = LinearLayoutManager(context)
        adapter = WomanAdapter(rankItems)
        requireView().findViewById<RecyclerView>(R.id.rlv_woman).adapter = adapter
        // The load starts before the observers below are registered; LiveData still delivers the
        // latest value once they are, so an early result is not lost.
        fetchData()

        val womanViewModel = getViewModel<WomanViewModel>()
        womanViewModel.homeData.observe(viewLifecycleOwner) {
            rankItems.clear()
            // Order is fixed: hot rank, end rank, then hot-search rank, each wrapped from one
            // field of the response.
            rankItems.add(GirlHotRankEntity(it.girlHotRank))
            rankItems.add(GirlEndRankEntity(it.girlEndRank))
            rankItems.add(GirlSearchRankEntity(it.girlHotSearchRank))
            adapter.setList(rankItems)
        }
        womanViewModel.loadState.observe(viewLifecycleOwner) {
            when (it) {
                // State 2 keeps the empty view set last visible, normally the loading layout from
                // fetchData; state 3 turns the empty view off.
                2 -> {
                    adapter.isUseEmpty = true
                }
                3 -> {
                    adapter.isUseEmpty = false
                }
                else -> {
                    // error layout, tapping it reloads the data
                    val errorView: View = layoutInflater.inflate(
                        R.layout.view_net_error, requireView().findViewById(R.id.rlv_woman), false
                    )
                    // The error layout is inflated with the RecyclerView as parent but not
                    // attached, so it gets matching layout params yet enters the list only through
                    // setEmptyView below.
                    errorView.setOnClickListener(WomanFragmentClickListener(this))
                    adapter.setEmptyView(errorView)
                    adapter.isUseEmpty = true
                }

            }
        }
    }

    /**
     * Each call resets the empty view to the loading layout and starts a new load through the view
     * model without a dialog; the first block runs the fetch and the second receives the failure.
     */
    fun fetchData() {
        // loading layout shown until the data arrives
        adapter.setEmptyView(R.layout.view_loading)
        val womanViewModel = getViewModel<WomanViewModel>()
        womanViewModel.launch(
            { WomanDataFetchCoroutine(womanViewModel).run() },
            { WomanDataErrorCoroutine(womanViewModel).run(it) },
            isShowDialog = false
        )
    }
}
