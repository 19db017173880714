/*
 * Starts the book info screen for a search-rank entry with its ids as strings; the stored view
 * supplies the context, not the clicked one.
 */
package app.home.rank

import android.view.View
import com.brarotix.tuzibook.data.model.BoySearchRank
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class BoySearchRankClickAction(
    public val view: View,
    public val rank: BoySearchRank
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        BookInfoActivity.start(this.view.context, rank.extBookId.toString(), rank.bookChannelId.toString())
    }
}
