/*
 * Moves the channel screens' load steps onto the main thread: each function wraps a
 * ChannelViewModel or ChannelInfoViewModel step in withContext(Dispatchers.Main). First pages go
 * to the channel callbacks, while later pages of the info list are fetched, appended and flagged
 * here.
 */
package com.brarotix.tuzibook.ui.channel

import app.channel.callbacks.channelGetChannel
import app.channel.callbacks.channelGetChannelError
import app.channel.callbacks.channelInfoInitData
import app.channel.callbacks.channelInfoInitDataError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The loads the channel screens run through execute (on the IO dispatcher); the LiveData they set need the main thread.

suspend fun getChannel(model: ChannelViewModel) = withContext(Dispatchers.Main) { model.channelGetChannel() }

suspend fun getChannelError(model: ChannelViewModel) =
    withContext(Dispatchers.Main) { model.channelGetChannelError(Exception()) }

/** Loads model.page: page 1 replaces the list, a later page (load-more) is appended; a short page ends paging (8). */
suspend fun initData(model: ChannelInfoViewModel) = withContext(Dispatchers.Main) {
    if (model.page == 1) return@withContext model.channelInfoInitData()
    // State 5 is set before the fetch, and the end state depends on the page size, e.g. pageSize
    // 20 with 12 books returned gives 8, while a full 20 gives 6.
    model.loadState.value = 5
    val more = model.repository.value.getBookList(model.channelId, model.page, model.pageSize).bookList
    model.mList.addAll(more)
    // The same mList instance is set again after the append, so observers receive the whole list
    // so far, not just the new page.
    model.books.value = model.mList
    model.loadState.value = if (more.size < model.pageSize) 8 else 6
}

/** A failed first page shows the error view (4); a failed later page goes back a page for the retry (7). */
suspend fun initDataError(model: ChannelInfoViewModel) = withContext(Dispatchers.Main) {
    if (model.page == 1) return@withContext model.channelInfoInitDataError(Exception())
    // Steps back to the last page that loaded, e.g. a failure on page 3 leaves page 2.
    model.page--
    model.loadState.value = 7
}
