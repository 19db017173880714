/*
 * Turns a Kotlin function into a click listener that receives the clicked view.
 */
package app.home.click

import android.view.View

class FunctionClickListener5(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
