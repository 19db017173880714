/*
 * Opens BookInfoActivity for an end-rank entry, passing its external book id and channel id as
 * strings.
 */
package app.home.click

import android.view.View
import com.brarotix.tuzibook.data.model.EndRank
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class EndRankItemClick(
    private val anchor: View,
    private val item: EndRank
) : (android.view.View) -> Unit {
    /**
     * The anchor view, not the tapped view, supplies the context for starting the screen.
     */
    override fun invoke(view: android.view.View) {
        BookInfoActivity.start(
            anchor.context,
            item.extBookId.toString(),
            item.bookChannelId.toString()
        )
    }
}
