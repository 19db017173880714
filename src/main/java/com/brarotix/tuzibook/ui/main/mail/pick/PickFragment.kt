/*
 * Loads a list of pick entries once the view exists. The fragment sets up the RecyclerView and its
 * adapter, then starts a request through PickViewModel. It publishes the result and an integer
 * load state through the view model's LiveData, which two observers tied to the view lifecycle
 * watch. The load state becomes 0 on success, 4 on an unsuccessful result and 3 when catchBlock
 * runs.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.click.HomeRespObserver
import app.home.click.LoadStateObserver
import com.brarotix.tuzibook.utils.getViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseFragment
import com.brarotix.tuzibook.lib.ATH
import kotlinx.coroutines.async

class PickFragment : VMBaseFragment<PickViewModel>(R.layout.fragment_pick) {

    val items = ArrayList<MultiItemEntity>()
    lateinit var adapter: PickAdapter<MultiItemEntity>

    companion object {
        const val PAGE_START = 0
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        val rlvPick = requireView().findViewById<RecyclerView>(R.id.rlv_home)
        ATH.applyView(rlvPick)
        rlvPick.layoutManager = LinearLayoutManager(context)
        // The adapter must be assigned before loadData runs, because loadData calls setEmptyView
        // on this lateinit property and would otherwise throw
        // UninitializedPropertyAccessException.
        adapter = PickAdapter(items)
        rlvPick.adapter = adapter
        loadData()
        val model = getViewModel(PickViewModel::class.java)
        // These observers attach after loadData has already written loadState. A LiveData observer
        // gets the latest value once the lifecycle is active, so that value still arrives, but any
        // earlier ones would be lost.
        model.homeData.observe(viewLifecycleOwner, HomeRespObserver(this))
        model.loadState.observe(viewLifecycleOwner, LoadStateObserver(this))
    }

    fun loadData() {
        adapter.setEmptyView(R.layout.view_loading)
        val model = getViewModel(PickViewModel::class.java)
        // state 2 is set before the request starts
        model.loadState.value = 2
        model.launch(tryBlock = {
            val classifyDeferred = async {
                model.repository.allPick()
            }
            classifyDeferred.await().also { result ->
                if (result.isSuccess()) {
                    model.homeData.value = result.data
                    model.loadState.value = 0
                } else {
                    model.loadState.value = 4
                }
            }
        }, catchBlock = {
            model.loadState.value = 3
        }, showLoading = false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
