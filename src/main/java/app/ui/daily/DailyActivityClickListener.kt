/*
 * Any click on the bound view calls the daily activity's refreshData, whichever view was clicked.
 */
package app.ui.daily

import android.view.View
import com.brarotix.tuzibook.ui.daily.DailyActivity

class DailyActivityClickListener(private val activity: DailyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.refreshData()
    }
}
