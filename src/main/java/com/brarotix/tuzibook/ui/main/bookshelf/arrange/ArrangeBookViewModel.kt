/*
 * Holds the bookshelf list as LiveData. delete removes a book through the DAO, then reloads the
 * whole list, so observers see the state after the delete.
 */
package com.brarotix.tuzibook.ui.main.bookshelf.arrange

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.Book

class ArrangeBookViewModel(application: Application) :
        BaseViewModel(application) {

    val books = MutableLiveData<List<Book>>()

    fun delete(book: Book) {
        App.database.bookDao.delete(book)
        // setValue must run on the main thread, and both DAO calls run on the caller's thread.
        books.value = App.database.bookDao.allBooks
    }
}
