/*
 * Loads the current page of a channel's books, setting state 2 before the fetch, then replacing
 * mList, publishing it to books and setting state 3.
 */
package app.channel.callbacks

import com.brarotix.tuzibook.ui.channel.ChannelInfoViewModel

suspend fun ChannelInfoViewModel.channelInfoInitData() {
    loadState.value = 2
    val pagination = repository.value.getBookList(
            channelId = channelId,
            page = page,
            pageSize = pageSize
    )
    pagination.count
    mList = pagination.bookList
    books.value = mList
    loadState.value = 3
}
