/*
 * Click handler that turns page turning on in CurrentBookHolder.
 */
package app.reader.actions

import android.view.View
import app.reader.content.CurrentBookHolder

object PageTurnClick : (View) -> Unit {
    override fun invoke(view: View) = CurrentBookHolder.setPageTurnEnabled(true)
}
