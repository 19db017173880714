/*
 * Selecting a rank category unchecks every category, checks the tapped one and redraws, then
 * switches the view model's rankType and reloads from page 1.
 */
package app.rank

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.brarotix.tuzibook.ui.rank.RankActivity

class RankItemClickListener(val activity: RankActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        for (i in 0 until RankActivity.getAdapter(activity).items.size) {
            RankActivity.getAdapter(activity).items[i].check = false
        }
        RankActivity.getAdapter(activity).items[position].check = true
        RankActivity.getAdapter(activity).notifyDataSetChanged()
        activity.viewModel.rankType = RankActivity.getAdapter(activity).items[position].rankType
        // Resetting page first makes the new category start at its first page, not at the page the
        // old category had reached.
        activity.viewModel.page = 1
        activity.loadFirstPage()
    }
}
