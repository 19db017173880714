/*
 * Click handler that runs the menu callback's onBookmark inside runWithCallback, skipped when
 * callback is null.
 */
package app.reader.actions

import android.view.View
import com.brarotix.tuzibook.ui.read.ReadMenu

class ReadMenuBookmarkClick(private val menu: ReadMenu) : (View) -> Unit {
    override fun invoke(v: View) {
        menu.runWithCallback { menu.callback?.onBookmark() }
    }
}
