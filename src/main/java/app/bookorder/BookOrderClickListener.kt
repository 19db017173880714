/*
 * Reloads the order list from its first page whenever the attached view is clicked.
 */
package app.bookorder

import android.view.View
import com.brarotix.tuzibook.ui.order.BookOrderActivity

class BookOrderClickListener(val activity: BookOrderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loadFirstPage()
    }
}
