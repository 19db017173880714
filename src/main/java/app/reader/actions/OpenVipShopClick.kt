/*
 * Click handler that opens VipShopActivity from the read menu's context, using Anko's
 * startActivity.
 */
package app.reader.actions

import android.view.View
import com.brarotix.tuzibook.ui.read.ReadMenu
import com.brarotix.tuzibook.ui.vip.VipShopActivity
import org.jetbrains.anko.startActivity

class OpenVipShopClick(private val menu: ReadMenu) : (View) -> Unit {
    override fun invoke(v: View) {
        menu.context.startActivity<VipShopActivity>()
    }
}
