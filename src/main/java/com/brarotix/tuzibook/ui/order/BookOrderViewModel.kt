/*
 * Holds the order screen's state: the orders and loadState LiveData the activity observes, paging
 * counters starting at page 1 with 20 per page, and a lazily created repository.
 */
package com.brarotix.tuzibook.ui.order

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.BookOrderResp
import app.book.repository.BookRepository

class BookOrderViewModel(application: Application) : BaseViewModel(application) {

    val repository = lazy { BookRepository() }
    var orders = MutableLiveData<List<BookOrderResp>>()
    val loadState = MutableLiveData<Int>()

    var pageNum: Int = 1
    var pageSize:Int = 20
    lateinit var mList:MutableList<BookOrderResp>
}
