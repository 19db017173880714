/*
 * Thin entry points. checkAppUpdate delegates to AppUpdateCheckCoroutine, and getAllBookshelf
 * reads every book straight from the app database's bookDao.
 */
package app.book.repository

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.model.AppUpdateResp

/** MainViewModel's store for the app-update check. */
class RepositoryStub {
    suspend fun checkAppUpdate(): AppUpdateResp = AppUpdateCheckCoroutine(this)
}

/** The books on the shelf. */
fun BookRepository.getAllBookshelf(): List<Book> = App.database.bookDao.allBooks
