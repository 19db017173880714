/*
 * Click listener that sets the channel detail adapter's empty view to the loading layout on each
 * tap; it starts no load itself.
 */
package app.channel.callbacks

import android.view.View
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.channel.ChannelInfoActivity

class ChannelInfoActivityClickListener(private val activity: ChannelInfoActivity) :
        View.OnClickListener {
    override fun onClick(v: View) {
        // layout resource handed to the adapter
        activity.adapter.setEmptyView(R.layout.view_loading)
    }
}
