/*
 * Fetches the book with the given id from the database into the view model's book.
 */
package app.chapter.listener

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.ui.chapter.ChapterListViewModel

class LoadBookCoroutine(
    private val viewModel: ChapterListViewModel,
    private val bookId: String,
) {
    suspend operator fun invoke() {
        viewModel.book = App.database.bookDao.getBook(bookId)
    }
}
