package app.search.ui

import androidx.lifecycle.Observer
import com.brarotix.tuzibook.data.db.entity.SearchKeyword
import com.brarotix.tuzibook.ui.search.SearchActivity

class HistoryListObserver(
    private val activity: SearchActivity
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // The cast is unchecked, so element types are not verified here. Null passes through to setList.
        activity.mHisAdapter.setList(value as List<SearchKeyword>?)
    }
}
