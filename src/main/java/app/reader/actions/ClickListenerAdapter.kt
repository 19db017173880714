package app.reader.actions

import android.view.View

/**
 * Adapter that turns any `(View) -> Unit` into an OnClickListener.
 */
class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {

    /**
     * Each click calls the wrapped function with the clicked view.
     */
    override fun onClick(view: View) = listener(view)
}
