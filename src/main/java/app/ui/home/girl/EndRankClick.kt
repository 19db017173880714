/*
 * Opens the book detail screen for one completed-ranking entry, passing its book id and channel id
 * as strings.
 */
package app.ui.home.girl

import android.view.View
import com.brarotix.tuzibook.data.model.GirlEndRank
import com.brarotix.tuzibook.ui.info.BookInfoActivity

/** 完结榜单点击：跳转书籍详情。
 *
 * 与 [HotRankClick] 对称。
 */
class EndRankClick(
    private val anchor: View,
    private val item: GirlEndRank,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The context comes from anchor, so the clicked view argument is unused.
        BookInfoActivity.start(
            anchor.context,
            item.extBookId.toString(),
            item.bookChannelId.toString()
        )
    }
}
