/*
 * Deletes the view model's current book from the database and clears inDatabase; returns null and
 * changes nothing when no book is loaded.
 */
package app.bookinfo.listener

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.ui.info.BookInfoViewModel

class DeleteBookCoroutine(
    private val model: BookInfoViewModel
) {
    operator fun invoke(): Unit? {
        return model.bookLiveData.value?.let { book ->
            App.database.bookDao.delete(book)
            model.inDatabase = false
        }
    }
}
