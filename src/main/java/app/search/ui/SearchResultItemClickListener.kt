/*
 * Handles a child-view tap in a result row: copies that result's book name into the search field,
 * then closes the search panel.
 */
package app.search.ui

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.search.SearchActivity

// Puts the clicked book name into the search field and searches.
class SearchResultItemClickListener(
    private val activity: SearchActivity
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Indexes viewModel.searchResults, not the adapter's data, so both must keep the same
        // order.
        activity.findViewById<EditText>(R.id.tv_search).setText(activity.viewModel.searchResults[position].bBookName)
        SearchActivity.closeSearchPanel(activity)
    }
}
