/*
 * Holds the main screen's data sources and live data, and runs a queue that refreshes bookshelf
 * catalogs one book at a time. upToc fills pendingBooks and processBookQueue starts one directory
 * request. DirectoryListener then removes the finished book and calls processBookQueue again, so
 * each success starts the next book.
 */
package com.brarotix.tuzibook.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.beldebex.k17reader_sdk.K17ContentProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.model.AppUpdateResp
import app.book.repository.BookRepository
import app.book.repository.RepositoryStub
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class MainViewModel(application: Application) : BaseViewModel(application) {
    val bookDataSource by lazy {
        BookRepository()
    }
    val cacheStore by lazy {
        RepositoryStub()
    }

    var updateLiveData = MutableLiveData<AppUpdateResp>()
    val appraiseLiveData = MutableLiveData<Boolean>()
    /**
     * Ids whose request has been started and has not yet succeeded; processBookQueue skips them.
     */
    val updatingBookIds = CopyOnWriteArraySet<Long>()
    val pendingBooks = ConcurrentHashMap<Long, Book>()


    fun upToc(books: List<Book>) {
        launch {
            val ables = books
                .filter { it.origin != "loc_book" && it.canUpdate() }

            ables.forEach { pendingBooks[it.bookId] = it }
            processBookQueue()
        }
    }

    fun processBookQueue() {
        synchronized(this) {
            for (entry in pendingBooks) {
                if (entry.key in updatingBookIds) continue
                val book = entry.value
                synchronized(this) {
                    updatingBookIds.add(book.bookId)
                    LiveEventBus.get<Long>("UPDATE_BOOK").post(book.bookId)
                }
                K17ContentProvider.getInstance().getDirectory(book.bookId.toString(),
                    DirectoryListener(book, entry, this))
                // Returning after one start means each call begins at most one request.
                return
            }
        }
    }
}
