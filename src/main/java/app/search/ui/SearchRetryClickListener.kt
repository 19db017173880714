/*
 * A View.OnClickListener bound to one SearchActivity; each click calls SearchActivity.search for
 * that activity.
 */
package app.search.ui

import android.view.View
import com.brarotix.tuzibook.ui.search.SearchActivity

// Runs the search again when clicked.
class SearchRetryClickListener(
    private val activity: SearchActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing from the clicked view is used; only the activity matters.
        SearchActivity.search(activity)
    }
}
