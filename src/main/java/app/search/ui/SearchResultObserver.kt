package app.search.ui

import androidx.lifecycle.Observer
import com.brarotix.tuzibook.data.model.SearchResp
import com.brarotix.tuzibook.ui.search.SearchActivity

class SearchResultObserver(
    private val activity: SearchActivity
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // The cast is unchecked, and a null value is passed straight to setList.
        activity.searchAdapter.setList(value as List<SearchResp>?)
    }
}
