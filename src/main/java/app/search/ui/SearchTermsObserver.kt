package app.search.ui

import androidx.lifecycle.Observer
import com.brarotix.tuzibook.data.model.Pagination
import com.brarotix.tuzibook.ui.search.SearchActivity

// Shows the hot search terms, cut down when there are more than 8.
class SearchTermsObserver(
    private val activity: SearchActivity
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A value that is not a Pagination throws ClassCastException.
        val pagination = value as Pagination<String>
        // Up to 8 terms are shown whole. Longer lists show the first eight through subList(0, 8).
        if (pagination.searchTermsList.size > 8) {
            activity.termAdapter.setList(pagination.searchTermsList.subList(0, 8))
            return
        }
        activity.termAdapter.setList(pagination.searchTermsList)
    }
}
