/*
 * A (View) -> Unit click handler that captures one search result and an anchor view when built,
 * then opens BookInfoActivity for that result.
 */
package app.search.ui

import android.view.View
import com.brarotix.tuzibook.data.model.SearchResp
import com.brarotix.tuzibook.ui.info.BookInfoActivity

// Opens the book's info page.
class SearchBookClickAction(
    private val anchor: View,
    private val resp: SearchResp
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Starts from the anchor's context, and both ids are passed as strings.
        BookInfoActivity.start(anchor.context, resp.extBookId.toString(), resp.bookChannelId.toString())
    }
}
