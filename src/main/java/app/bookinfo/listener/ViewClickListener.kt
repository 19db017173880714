/*
 * Adapts a (View) -> Unit function to View.OnClickListener by forwarding every click to it.
 */
package app.bookinfo.listener

import android.view.View

class ViewClickListener(
    private val listener: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(v)
    }
}
