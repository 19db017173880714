/*
 * Starts DailyActivity from the anchor view's context on tap, with no extras.
 */
package app.home.click

import android.view.View
import com.brarotix.tuzibook.ui.daily.DailyActivity
import org.jetbrains.anko.startActivity

class OpenDailyClick(private val anchor: View) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        anchor.context.startActivity<DailyActivity>()
    }
}
