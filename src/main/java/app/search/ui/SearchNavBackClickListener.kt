/*
 * Passes a tap on the navigation button to the activity's back handling.
 */
package app.search.ui

import android.view.View
import com.brarotix.tuzibook.ui.search.SearchActivity

class SearchNavBackClickListener(
    private val activity: SearchActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
