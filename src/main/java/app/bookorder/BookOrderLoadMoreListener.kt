/*
 * Starts a next-page order fetch when the adapter asks for more, sending any failure to the
 * handler that rolls pageNum back.
 */
package app.bookorder

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.brarotix.tuzibook.ui.order.BookOrderActivity

class BookOrderLoadMoreListener(val activity: BookOrderActivity) : OnLoadMoreListener {
    override fun onLoadMore() {//加载更多管理
        // 正在加载更多时不重复请求
        if (activity.viewModel.loadState.value != 5) {
            val model = activity.viewModel
            // Each fetch increments pageNum, so overlapping fetches would skip a page.
            model.launch({ model.fetchNextPage() }, { model.onNextPageError(it) })
        }
    }
}
