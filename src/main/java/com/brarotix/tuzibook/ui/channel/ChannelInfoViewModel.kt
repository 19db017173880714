/*
 * Holds one channel's book list state: the channel id, a page counter starting at 1 with 20 rows
 * per page, the published books and a load-state code.
 */
package com.brarotix.tuzibook.ui.channel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.BookListResp
import app.book.repository.BookRepository

class ChannelInfoViewModel(application: Application): BaseViewModel(application) {

    /**
     * This is a Lazy object rather than a delegate, so users read repository.value.
     */
    val repository = lazy { BookRepository() }
    var channelId: Long = 0
    lateinit var mList: MutableList<BookListResp>
    var books = MutableLiveData<List<BookListResp>>()
    val loadState = MutableLiveData<Int>()

    var page = 1
    var pageSize = 20
}
