/*
 * Holds the channel screen's state: the latest channel response and a load-state code that the
 * activity observes, with a repository created on first use.
 */
package com.brarotix.tuzibook.ui.channel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.ChannelResp
import app.book.repository.BookRepository

class ChannelViewModel(application: Application): BaseViewModel(application) {

    private val repository by lazy { BookRepository() }

    var channelResp = MutableLiveData<ChannelResp>()
    val loadState = MutableLiveData<Int>()
}
