/*
 * Handles a tap on a history row by showing the results list, copying that row's keyword into the
 * search field, then closing the search panel.
 */
package app.search.ui

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.search.SearchActivity

// Puts the clicked history key into the search field and searches.
class SearchHistoryItemClickListener(
    private val activity: SearchActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.findViewById<View>(R.id.rlv_search).visibility = View.VISIBLE
        // A null LiveData value sets null text; an out-of-range position throws.
        activity.findViewById<EditText>(R.id.tv_search).setText(activity.viewModel.historyLiveData.value?.get(position)?.bKey)
        SearchActivity.closeSearchPanel(activity)
    }
}
