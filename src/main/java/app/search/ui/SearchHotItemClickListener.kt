package app.search.ui

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.search.SearchActivity

// Puts the clicked hot term into the search field and searches.
class SearchHotItemClickListener(
    private val activity: SearchActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.findViewById<View>(R.id.rlv_search).visibility = View.VISIBLE
        // Position indexes termAdapter.data directly, so it must stay within that list or the
        // lookup throws.
        activity.findViewById<EditText>(R.id.tv_search).setText(activity.termAdapter.data[position])
        SearchActivity.closeSearchPanel(activity)
    }
}
