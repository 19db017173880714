/*
 * Opens the book detail screen for one list entry, passing its external book id and channel id as
 * strings through the anchor view's context.
 */
package app.channel.callbacks

import android.view.View
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class BookItemClickAction(
        private val anchor:View, private val resp: BookListResp,
):  (View) -> Unit {
    override fun invoke(view: View) {
        BookInfoActivity.start(
                anchor.context, resp.extBookId.toString(), resp.bookChannelId.toString(),
        )
    }
}
