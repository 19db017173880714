package app.home.click

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.main.mail.pick.PickFragment

class LoadStateObserver(private val fragment: PickFragment) : Observer<Int> {
    override fun onChanged(state: Int?) {
        // Only 2 and 0 (loaded) are handled directly; 3, 4, null and any other value fall to the error branch.
        when (state) {
            2 -> fragment.adapter.isUseEmpty = true
            0 -> fragment.adapter.isUseEmpty = false
            else -> {
                // Show an error view that reloads the data when tapped
                val container = fragment.view?.findViewById<RecyclerView>(R.id.rlv_home)
                // Parented to the list for layout params only, not attached.
                val view = fragment.layoutInflater.inflate(R.layout.view_net_error, container, false)
                view.setOnClickListener(RetryClickListener(fragment))
                fragment.adapter.setEmptyView(view)
                fragment.adapter.isUseEmpty = true
            }
        }
    }
}
