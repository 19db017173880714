/*
 * Starts the rank screen carrying rankType 6 and homeType 1 extras; the argument view is unused,
 * and the constructor's view gives the context.
 */
package app.home.rank

import android.view.View
import com.brarotix.tuzibook.ui.rank.RankActivity
import org.jetbrains.anko.internals.AnkoInternals

class RankTypeSixOpenAction(
    public val view: View
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        AnkoInternals.internalStartActivity(this.view.context, RankActivity::class.java, arrayOf(
            "rankType" to 6,
            "homeType" to 1
        ))
    }
}
