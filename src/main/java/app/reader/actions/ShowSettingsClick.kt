/*
 * Click handler that opens read settings through CurrentBookHolder with true, false.
 */
package app.reader.actions

import android.view.View
import app.reader.content.CurrentBookHolder

object ShowSettingsClick : (View) -> Unit {
    override fun invoke(view: View) = CurrentBookHolder.openReadSettings(true, false)
}
