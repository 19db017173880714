/*
 * Error handler for the book list load; it ignores the exception and sets load state 4.
 */
package app.channel.callbacks

import com.brarotix.tuzibook.ui.channel.ChannelInfoViewModel

suspend fun ChannelInfoViewModel.channelInfoInitDataError(
        error: Exception,
) {
    loadState.value = 4
}
