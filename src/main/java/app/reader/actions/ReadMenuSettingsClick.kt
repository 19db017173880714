/*
 * Click handler that runs the callback's onSettings(null) inside runWithCallback, skipped when
 * callback is null.
 */
package app.reader.actions

import android.view.View
import com.brarotix.tuzibook.ui.read.ReadMenu

class ReadMenuSettingsClick(private val menu: ReadMenu) : (View) -> Unit {
    override fun invoke(v: View) {
        menu.runWithCallback { menu.callback?.onSettings(null) }
    }
}
