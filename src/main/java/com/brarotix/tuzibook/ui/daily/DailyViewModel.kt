/*
 * Holds the daily list's paging state, which DailyActivity reads and changes: posted rows, a state
 * code, the accumulated list, the page and the page size.
 */
package com.brarotix.tuzibook.ui.daily

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.book.repository.BookRepository
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.BookListResp

class DailyViewModel(application: Application) : BaseViewModel(application) {
    val repository: Lazy<BookRepository> = lazy { BookRepository() }

    var bookListLiveData = MutableLiveData<List<BookListResp>>()
    val stateLiveData = MutableLiveData<Int>()
    /**
     * Set by the first successful load, then replaced with a longer list for each later page.
     */
    lateinit var mList: MutableList<BookListResp>
    var page: Int = 1
    var pageSize: Int = 20

}
