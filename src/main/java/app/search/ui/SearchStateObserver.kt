/*
 * Drives the search adapter from the load state: four states map to load-more calls, two toggle
 * the empty view, and any other resets the list.
 */
package app.search.ui

import androidx.lifecycle.Observer
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.search.SearchActivity

// Maps the load state to the search adapter; any other state shows the error view with a retry.
class SearchStateObserver(
    private val activity: SearchActivity
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A non-Int value throws here; null matches no branch and takes the else path.
        val state = value as Int?

        when (state) {
            5 -> activity.searchAdapter.loadMoreModule.isEnableLoadMore = true
            6 -> activity.searchAdapter.loadMoreModule.loadMoreComplete()
            7 -> activity.searchAdapter.loadMoreModule.loadMoreFail()
            8 -> activity.searchAdapter.loadMoreModule.loadMoreEnd()
            3 -> activity.searchAdapter.isUseEmpty = false
            2 -> activity.searchAdapter.isUseEmpty = true
            else -> activity.searchAdapter.run {
                setList(null)
                // Passing rlv_daily as the parent with attachToRoot false supplies its layout
                // params without adding the view there; setEmptyView places it.
                val moreLlv = activity.layoutInflater.inflate(R.layout.view_net_error, activity.findViewById(R.id.rlv_daily), false)
                moreLlv.setOnClickListener(SearchRetryClickListener(activity))
                setEmptyView(moreLlv)
                isUseEmpty = true
            }
        }
    }
}
