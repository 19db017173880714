/*
 * Suspend extension that fetches the channel list on the IO dispatcher, stores the result in
 * channelResp, then sets load state 3.
 */
package app.channel.callbacks

import app.book.repository.ChannelListFetch
import com.brarotix.tuzibook.ui.channel.ChannelViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelViewModel.channelGetChannel() {
    val data = channelResp
    data.value = withContext(Dispatchers.IO) { app.book.repository.ChannelListFetch().fetch() }
    loadState.value = 3
}
