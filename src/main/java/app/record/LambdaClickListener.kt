package app.record

import android.view.View

// Adapts a Kotlin function to a click listener.
class LambdaClickListener(
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view is passed unchanged to the wrapped function.
        action(view)
    }
}
