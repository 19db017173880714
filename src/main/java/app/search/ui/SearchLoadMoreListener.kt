/*
 * Starts the next-page request through launchRequest, with loadMoreError as the handler paired
 * with loadMoreRequest.
 */
package app.search.ui

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.brarotix.tuzibook.ui.search.SearchActivity

// Requests the next page unless the load state is 5.
class SearchLoadMoreListener(
    private val activity: SearchActivity
) : OnLoadMoreListener {
    override fun onLoadMore() {
        // SearchStateObserver also treats state 5 specially, enabling load-more.
        if (activity.viewModel.loadState.value == 5) {
            return
        }
        activity.viewModel.run {
            launchRequest(loadMoreRequest(this), loadMoreError(this))
        }
    }
}
