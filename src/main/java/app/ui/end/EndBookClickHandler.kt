/*
 * Launches book info for one item from the captured view's context, not the clicked one,
 * converting both ids to strings.
 */
package app.ui.end

import android.view.View
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class EndBookClickHandler(private val runView: View, private val item: BookListResp) : (View) -> Unit {
    override fun invoke(view: View) {
        BookInfoActivity.start(runView.context, item.extBookId.toString(), item.bookChannelId.toString())
    }
}
