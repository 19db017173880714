/*
 * Holds the end-list paging state: a lazy repository, the accumulated list, the page and page
 * size, and LiveData for books and load-state codes.
 */
package com.brarotix.tuzibook.ui.end

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.BookListResp
import app.book.repository.BookRepository

class EndViewModel(application: Application) : BaseViewModel(application) {

    val dataSource = lazy {
        BookRepository()
    }

    var bookLiveData = MutableLiveData<List<BookListResp>>()

    val loadState = MutableLiveData<Int>()

    lateinit var mList: MutableList<BookListResp>
        internal set

    /**
     * Starts at 1; raised before each load-more, and lowered again if that page fails.
     */
    var page = 1
        internal set

    var pageSize = 20

}
