/*
 * Forwards each click to the wrapped function, so a Kotlin lambda can serve as
 * View.OnClickListener.
 */
package app.bookinfo.listener

import android.view.View

class ViewClickListenerWrapper(
    private val listener: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(v)
    }
}
