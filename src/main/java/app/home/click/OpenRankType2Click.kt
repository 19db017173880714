/*
 * Opens RankActivity with the extras rankType 2 and homeType 0, using the anchor view's context
 * rather than the tapped view.
 */
package app.home.click

import android.view.View
import com.brarotix.tuzibook.ui.rank.RankActivity
import org.jetbrains.anko.startActivity

class OpenRankType2Click(private val anchor: View) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        anchor.context.startActivity<RankActivity>("rankType" to 2, "homeType" to 0)
    }
}
