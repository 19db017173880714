/*
 * Calls fetchData on the fragment for every click; the clicked view itself is ignored.
 */
package app.ui.home.girl

import android.view.View
import com.brarotix.tuzibook.ui.main.mail.woman.WomanFragment

/** WomanFragment 的点击监听：重新拉取数据。 */
class WomanFragmentClickListener(
    private val fragment: WomanFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.fetchData()
    }
}
