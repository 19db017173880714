/*
 * Opens the book info screen for one list item, passing its external book id and channel id as
 * strings and using the target view's context rather than the clicked view's.
 */
package app.bookinfo.listener

import android.view.View
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class BookListItemClickAction(
    private val target: View,
    private val item: BookListResp
) : (View) -> Unit {
    override fun invoke(v: View) {
        BookInfoActivity.start(
            target.context,
            item.extBookId.toString(),
            item.bookChannelId.toString()
        )
    }
}
