/*
 * Initializes the chapter list fragment's views. When the view model holds a book, it stores the
 * book's current chapter index and shows that chapter's name with its one-based position and the
 * chapter count. It then gathers cached file names on the IO dispatcher.
 */
package app.chapter.listener

import android.widget.TextView
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.chapter.ChapterListFragment
import core.misc.app.util.TextConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitBookCoroutine(private val fragment: ChapterListFragment) {
    suspend operator fun invoke() {
        fragment.apply {
            initViews()
            viewModel.book?.let { book ->
                currentIndex = book.durChapterIndex
                // For index 4 in a list of 120 chapters, the text ends with (5/120).
                requireView()
                    .findViewById<TextView>(R.id.tv_current_chapter_info)
                    .text = StringBuilder()
                    .append(TextConverter.convert(chapters?.value?.getOrNull(book.durChapterIndex)?.chapterName))
                    .append('(')
                    .append(book.durChapterIndex + 1)
                    .append('/')
                    .append(chapters?.value?.size)
                    .append(')')
                    .toString()
                // the fragment itself is the coroutine scope
                launch(Dispatchers.IO) {
                    CacheFileNamesCoroutine(
                        fragment = this@InitBookCoroutine.fragment,
                        book = book
                    )()
                }
            }
        }
    }
}
