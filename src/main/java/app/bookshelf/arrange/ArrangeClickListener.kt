/*
 * Forwards each click on a view to the wrapped action function.
 */
package app.bookshelf.arrange

import android.view.View

class ArrangeClickListener(
    public val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }
}
