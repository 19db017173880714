/*
 * Reloads the fragment's data whenever the attached view is clicked, ignoring which view.
 */
package app.home.rank

import android.view.View
import com.brarotix.tuzibook.ui.main.mail.man.ManFragment

class ManFragmentClickListener(
    private val fragment: ManFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.loadData()
    }
}
