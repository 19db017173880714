package app.search.ui

import android.view.View
import app.util.ChineseTextUtils
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.ui.search.SearchActivity

// Asks for confirmation, then clears the whole search history.
class ClearHistoryClickListener(
    private val activity: SearchActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = ChineseTextUtils.createAlertDialog(activity, "\u64cd\u4f5c\u63d0\u793a", "\u78ba\u8a8d\u6e05\u7a7a\u5168\u90e8\u8a18\u9304?") {
            positiveButton(2131821039) {
                App.getDatabase().searchDao.deleteAll()
                // The list is re-read after deleteAll and posted, so observers receive the emptied
                // history.
                activity.viewModel.historyLiveData.postValue(App.getDatabase().searchDao.getListByTime())
            }
            // The negative button only dismisses the dialog; the history stays unchanged.
            negativeButton(2131820879) {
            }
        }.build()
        ChineseTextUtils.showDialog(dialog)
        ChineseTextUtils.styleDialog(dialog)
    }
}
