/*
 * Click handler that flips the night-mode flag, then reapplies the app theme.
 */
package app.reader.actions

import android.view.View
import com.brarotix.tuzibook.config.ThemeMode
import com.brarotix.tuzibook.App

object NightModeToggleClick : (View) -> Unit {
    override fun invoke(view: View) {
        ThemeMode.isNightMode = !ThemeMode.isNightMode
        App.instance.applyTheme()
    }
}
