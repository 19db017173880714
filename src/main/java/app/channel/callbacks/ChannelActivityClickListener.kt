/*
 * Click listener that reruns the channel screen's data load on every tap of the view.
 */
package app.channel.callbacks

import android.view.View
import com.brarotix.tuzibook.ui.channel.ChannelActivity

class ChannelActivityClickListener(private val activity: ChannelActivity) :
        View.OnClickListener {
    override fun onClick(v: View) {
        activity.loadData()
    }
}
