/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view through.
 */
package app.chapter.listener

import android.view.View

class FunctionClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(v)
    }
}
