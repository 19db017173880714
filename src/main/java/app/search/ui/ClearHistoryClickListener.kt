/*
 * Shows a yes/no alert; on yes it empties the search table through searchDao and posts a fresh
 * time-ordered list to historyLiveData, while no just closes the dialog.
 */
package app.search.ui

import android.view.View
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.lib.dialogs.alert
import com.brarotix.tuzibook.ui.search.SearchActivity
import com.brarotix.tuzibook.utils.ext.applyTint

// Asks for confirmation, then clears the whole search history.
class ClearHistoryClickListener(
    private val activity: SearchActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = activity.alert("\u64cd\u4f5c\u63d0\u793a", "\u78ba\u8a8d\u6e05\u7a7a\u5168\u90e8\u8a18\u9304?")
            .setPositiveButton(R.string.yes) {
                App.database.searchDao.deleteAll()
                // Reads after deleteAll, so the posted list reflects the cleared table.
                activity.viewModel.historyLiveData.postValue(App.database.searchDao.getListByTime())
            }
            .setNegativeButton(R.string.no) {
            }
            .show()
        dialog.applyTint()
    }
}
