/*
 * Reloads the rank list from its first page whenever the attached view is clicked.
 */
package app.rank

import android.view.View
import com.brarotix.tuzibook.ui.rank.RankActivity

class RankClickListener(val activity: RankActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loadFirstPage()
    }
}
