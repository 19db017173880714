/*
 * Turns any function that takes a View into a click listener that calls it.
 */
package app.rank

import android.view.View

class FunctionClickListener(val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
