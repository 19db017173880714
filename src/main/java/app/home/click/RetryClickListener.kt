/*
 * Reloads the pick fragment's data on tap. LoadStateObserver sets this as the listener on the
 * network error view.
 */
package app.home.click

import android.view.View
import com.brarotix.tuzibook.ui.main.mail.pick.PickFragment

class RetryClickListener(private val fragment: PickFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.loadData()
    }
}
