/*
 * Load-more listener for the daily list that starts loadMoreBlock on the view model, with
 * loadMoreErrorBlock as its failure handler, unless the state is already 5.
 */
package app.ui.daily

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.brarotix.tuzibook.ui.daily.DailyActivity

class DailyRetryAction(private val activity: DailyActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        // 5: a load-more request is already running
        if (activity.viewModel.stateLiveData.value != 5) {
            val model = activity.viewModel
            model.launch({ model.loadMoreBlock() }, { model.loadMoreErrorBlock(it) })
        }
    }
}
