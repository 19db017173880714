/*
 * Adapts a (View) -> Unit function to View.OnClickListener, forwarding each click unchanged.
 */
package app.ui.home.girl

import android.view.View

/** 完结榜单点击监听器。 */
class EndRankClickListener(
    private val action: (View) -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) = action(view)
}
