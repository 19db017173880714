/*
 * Error handler for the channel fetch; it ignores the exception and sets load state 4.
 */
package app.channel.callbacks

import com.brarotix.tuzibook.ui.channel.ChannelViewModel

suspend fun ChannelViewModel.channelGetChannelError(
        error: Exception,
) {
    loadState.value = 4
}
