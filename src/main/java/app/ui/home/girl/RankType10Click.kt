/*
 * Starts RankActivity through Anko with the extras rankType 10 and homeType 2.
 */
package app.ui.home.girl

import android.view.View
import com.brarotix.tuzibook.ui.rank.RankActivity
import org.jetbrains.anko.internals.AnkoInternals

/** 打开榜单页（rankType = 10，homeType = 2）。 */
class RankType10Click(
    private val anchor: View,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The context is taken from anchor, so the clicked view is ignored.
        AnkoInternals.internalStartActivity(
            anchor.context,
            RankActivity::class.java,
            arrayOf("rankType" to 10, "homeType" to 2)
        )
    }
}
