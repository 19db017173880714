/*
 * Wraps a function as a View.OnClickListener and calls it with the clicked view on every click.
 */
package app.channel.callbacks

import android.view.View

class LambdaClickListener(private val function: (View) -> Unit) :
        View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
