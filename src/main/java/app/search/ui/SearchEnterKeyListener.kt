package app.search.ui

import android.view.KeyEvent
import android.view.View
import com.brarotix.tuzibook.ui.search.SearchActivity

// Handles the Enter key in the search field.
class SearchEnterKeyListener(
    private val activity: SearchActivity
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false, so the field still receives them.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        // Enter comes as key-down and key-up; the panel is closed once, on key-up.
        if (event.action == KeyEvent.ACTION_UP) SearchActivity.closeSearchPanel(activity)
        // Returning true marks both as consumed.
        return true
    }
}
