/*
 * Click action that opens the channel detail screen for one channel, using the anchor view's
 * context rather than the clicked view.
 */
package app.channel.callbacks

import android.view.View
import com.brarotix.tuzibook.data.model.AllChannel
import com.brarotix.tuzibook.ui.channel.ChannelInfoActivity
import org.jetbrains.anko.internals.AnkoInternals

class ChannelItemClickAction(
        private val anchor: View,
        private val channel: AllChannel,
) :  (View) -> Unit {
    override fun invoke(view: View) {
        // starts ChannelInfoActivity with the given extras
        AnkoInternals.internalStartActivity(
                anchor.context,
                ChannelInfoActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                        "channelId" to channel.bookChannelId,
                        "channelName" to channel.bChannel,
                ),
        )
    }
}
