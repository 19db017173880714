/*
 * Forwards each click to the wrapped function, letting any (View) -> Unit act as an
 * OnClickListener.
 */
package app.ui.home.girl

import android.view.View

/** 通用点击监听器，把点击转交给一个 `(View) -> Unit`。 */
class GenericClickListener(
    private val action: (View) -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) = action(view)
}
