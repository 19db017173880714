/*
 * Starts a next-rank-page fetch when the adapter asks for more, with failures going to the handler
 * that restores page.
 */
package app.rank

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.brarotix.tuzibook.ui.rank.RankActivity

class RankLoadMoreListener(val activity: RankActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        // 正在加载更多时不重复请求
        if (activity.viewModel.pageState.value != 5) {
            val model = activity.viewModel
            // Each fetch increments page, so overlapping fetches would skip a page.
            model.launch(
                { model.fetchNextPage() },
                { model.onNextPageError(it) })
        }
    }
}
