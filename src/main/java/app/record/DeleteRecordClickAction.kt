/*
 * A click handler used as a (View) -> Unit function. It builds a confirmation alert on the
 * adapter's activity, and only that alert's positive button removes the record through
 * readRecordDao.
 */
package app.record

import android.view.View
import com.brarotix.tuzibook.lib.dialogs.alert
import com.brarotix.tuzibook.utils.ext.applyTint
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.ReadRecord
import com.brarotix.tuzibook.ui.record.ReadRecordActivity

// Asks for confirmation, then deletes the record and reloads the list.
class DeleteRecordClickAction(
    private val adapter: ReadRecordActivity.RecordAdapter,
    private val record: ReadRecord
) : (View) -> Unit {
    /**
     * Only the positive button deletes; the negative button has no handler, so cancelling leaves
     * the record in place.
     */
    override fun invoke(view: View) {
        adapter.activity.alert(R.string.delete, R.string.sure_del) {
            it.setPositiveButton(android.R.string.ok) {
                App.database.readRecordDao.delete(record)
                // Reloading after the delete keeps the list in step with the database.
                adapter.activity.reloadRecords()
            }
            // A null listener means this button only closes the dialog.
            it.setNegativeButton(R.string.no, null)
        }.show().applyTint()
    }
}
