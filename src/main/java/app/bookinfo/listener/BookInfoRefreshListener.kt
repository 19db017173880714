/*
 * Reloads the book page on pull-to-refresh by requesting both the book data and its
 * recommendations again from the activity's launching intent.
 */
package app.bookinfo.listener

import com.brarotix.tuzibook.ui.info.BookInfoActivity
import com.brarotix.tuzibook.ui.widget.dynamic.RefreshLayout

class BookInfoRefreshListener(
    private val activity: BookInfoActivity
) : RefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.run {
            initData(activity.intent)
            getRecommend(activity.intent)
        }
    }
}
