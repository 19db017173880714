/*
 * Stores the view model's loaded book on the bookshelf and then sets inDatabase; when no book is
 * loaded, nothing is written.
 */
package app.bookinfo.listener

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.ui.info.BookInfoViewModel

class AddToBookshelfCoroutine(private val model: BookInfoViewModel) {
    operator fun invoke() {
        model.bookLiveData.value?.let { book ->
            book.channelId = model.channelId
            // A stored copy with the same id keeps its chapter position and title, so reading
            // progress survives being added again.
            App.database.bookDao.getBook(book.bookId.toString())
                ?.let {
                    book.durChapterPos = it.durChapterPos
                    book.durChapterTitle = it.durChapterTitle
                }
            App.database.bookDao.insert(book)
            // Set only when a book was loaded and stored.
            model.inDatabase = true
        }
    }
}
