/*
 * Holds the rank screen's state: LiveData for the book list and page state, and paging values
 * starting at page 1 with 20 items.
 */
package com.brarotix.tuzibook.ui.rank

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.book.repository.BookRepository
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.BookListResp

class RankViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Without by, repository is a Lazy, and the BookRepository is built on the first read of
     * value.
     */
    val repository = lazy { BookRepository() }
    var books = MutableLiveData<List<BookListResp>>()
    val pageState = MutableLiveData<Int>()
    var page = 1
    var pageSize = 20
    var rankType = 1
    var pageIncrement = 1
    lateinit var mList:MutableList<BookListResp>

}
