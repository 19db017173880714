package app.ui.daily

import android.view.View

/**
 * Adapts a (View) -> Unit function so it can be set as a click listener.
 */
class DailyFunctionClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
    // the clicked view is passed on as the listener gets it
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        (callback as (View?) -> Unit).invoke(v)
    }
}
