/*
 * Opens the book detail screen for one rank entry, passing its ids as strings and using hostView's
 * context rather than the clicked view's.
 */
package app.rank

import android.view.View
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class RankBookClickAction(val hostView: View, val resp: BookListResp) : (View) -> Unit {
    override fun invoke(v: View) {
        BookInfoActivity.start(
            hostView.context,
            resp.extBookId.toString(),
            resp.bookChannelId.toString()
        )
    }

}
