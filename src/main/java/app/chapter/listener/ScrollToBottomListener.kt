/*
 * Scrolls the chapter list to its last item at zero offset, skipping an empty list so position -1
 * is never requested.
 */
package app.chapter.listener

import android.view.View
import com.brarotix.tuzibook.ui.chapter.ChapterListFragment

class ScrollToBottomListener(private val fragment: ChapterListFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.apply {
            if (adapter.itemCount > 0) {
                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }
        }
    }
}
