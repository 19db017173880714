package app.main2

import android.view.View
import app.util.ChineseTextUtils
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.ReadRecord
import com.brarotix.tuzibook.ui.record.ReadRecordActivity

// Asks for confirmation, then deletes the record and reloads the list.
class RecordDeleteLambda(
    private val adapter: ReadRecordActivity.RecordAdapter,
    private val record: ReadRecord
) : (View) -> Unit {
    /**
     * Only the positive button deletes; the negative button has no handler, so cancelling leaves
     * the record in place.
     */
    override fun invoke(view: View) {
        ChineseTextUtils.showDialog(ChineseTextUtils.createConfirmDialog(adapter.activity, 2131820660, 2131820991) {
            positiveButton(android.R.string.ok) {
                App.getDatabase().readRecordDao.delete(record)
                // Reloading after the delete keeps the list in step with the database.
                adapter.activity.reloadRecords()
            }
            negativeButton(2131820879, null)
        }.build())
    }
}
