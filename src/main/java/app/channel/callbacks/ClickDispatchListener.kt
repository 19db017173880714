/*
 * Wraps a (View) -> Unit function as a View.OnClickListener and passes it each clicked view.
 */
package app.channel.callbacks

import android.view.View

class ClickDispatchListener(private val function: (View) -> Unit) :
        View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
