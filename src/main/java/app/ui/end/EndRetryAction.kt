/*
 * Load-more listener for the end list that starts loadMoreBlock on the view model from
 * obtainViewModel, with loadMoreErrorBlock handling failure, unless the load state is already 5.
 */
package app.ui.end

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.brarotix.tuzibook.ui.end.EndActivity

class EndRetryAction(private val activity: EndActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        // 5: a load-more request is already running
        if (activity.obtainViewModel().loadState.value != 5) {
            val model = activity.obtainViewModel()
            model.launch({ model.loadMoreBlock() }, { model.loadMoreErrorBlock(it) })
        }
    }
}
