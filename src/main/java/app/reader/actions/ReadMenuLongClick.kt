/*
 * Long-click handler that runs the callback's onLongClick inside runWithCallback and always
 * returns true, marking it handled.
 */
package app.reader.actions

import android.view.View
import com.brarotix.tuzibook.ui.read.ReadMenu

class ReadMenuLongClick(private val menu: ReadMenu) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        menu.runWithCallback { menu.callback?.onLongClick() }
        return true
    }
}
