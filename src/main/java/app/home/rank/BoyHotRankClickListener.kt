/*
 * Relays each click on a view to the action it wraps.
 */
package app.home.rank

import android.view.View

class BoyHotRankClickListener(
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }
}
