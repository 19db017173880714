/*
 * Receives book list updates, toggles the adapter's empty view, and shows the list sorted by a
 * comparator chosen from the stored shelf sort setting.
 */
package app.bookshelf.arrange

import androidx.lifecycle.Observer
import unnamed.BookSortComparatorAlt
import com.brarotix.tuzibook.utils.ext.getPrefInt
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.ui.main.bookshelf.arrange.ArrangeBookActivity

class BookListObserver<T>(private val activity: ArrangeBookActivity) : Observer<T> {

    override fun onChanged(initBooks: T?) {
        // The incoming value is cast to a list of books without a check.
        val booksShow = initBooks as List<Book>
        activity.adapter.isUseEmpty = booksShow.isEmpty()

        // The stored shelf sort mode selects the comparator variant
        val sortBookShelf = activity.getPrefInt("bookshelfSort")
        if (sortBookShelf == 1) {
            val newBooks = booksShow.sortedWith(BookSortComparatorAlt(1))
            activity.adapter.setList(newBooks.toMutableList())
        } else if (sortBookShelf == 2) {
            val newBooks = booksShow.sortedWith(BookSortComparatorAlt(0))
            activity.adapter.setList(newBooks.toMutableList())
        } else {
            val newBooks = booksShow.sortedWith(BookSortComparatorAlt(2))
            activity.adapter.setList(newBooks.toMutableList())
        }
    }
}
