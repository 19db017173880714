/*
 * Scrolls the chapter list to the fragment's currentIndex at zero offset, which InitBookCoroutine
 * sets from the book.
 */
package app.chapter.listener

import android.view.View
import com.brarotix.tuzibook.ui.chapter.ChapterListFragment

class ScrollToCurrentListener(private val fragment: ChapterListFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.apply {
            layoutManager.scrollToPositionWithOffset(currentIndex, 0)
        }
    }
}
