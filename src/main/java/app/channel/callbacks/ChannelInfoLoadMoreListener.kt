/*
 * Load-more listener for a channel's book list that fetches the next page, appends it to mList and
 * republishes it, with state 5 while loading and 6 after.
 */
package app.channel.callbacks

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.brarotix.tuzibook.ui.channel.ChannelInfoActivity

class ChannelInfoLoadMoreListener(private val activity: ChannelInfoActivity) :
        OnLoadMoreListener {
    override fun onLoadMore() {
        // State 5 means a page load is already running, so a repeated trigger returns rather than
        // requesting another page.
        if (activity.viewModel.loadState.value == 5) return
        with(activity.viewModel) {
            launch({
                loadState.value = 5
                page++
                val pagination = repository.value.getBookList(
                        channelId = channelId,
                        page = page,
                        pageSize = pageSize
                )
                mList.addAll(pagination.bookList)
                books.value = mList
                loadState.value = 6
                // A short page marks the end; for example, 7 books with pageSize 20 sets state 8.
                if (pageSize > pagination.bookList.size) {
                    loadState.value = 8
                }
            }, {
                // The second block steps page back, so a retry asks for the same page, and then
                // sets state 7.
                page--
                loadState.value = 7
            })
        }
    }
}
