/*
 * Any click on the bound view calls the end activity's loadData, whatever view was tapped.
 */
package app.ui.end

import android.view.View
import com.brarotix.tuzibook.ui.end.EndActivity

class EndActivityClickListener(private val activity: EndActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loadData()
    }
}
