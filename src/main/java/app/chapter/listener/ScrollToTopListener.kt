/*
 * Scrolls the chapter list back to its first item and ignores the clicked view passed in.
 */
package app.chapter.listener

import android.view.View
import com.brarotix.tuzibook.ui.chapter.ChapterListFragment

class ScrollToTopListener(private val fragment: ChapterListFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.apply {
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }
}
