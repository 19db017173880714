/*
 * Holds what ManFragment observes: homeData for the three rank rows and loadState for the status
 * code; BookRepository is created lazily on first value access.
 */
package com.brarotix.tuzibook.ui.main.mail.man

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.book.repository.BookRepository
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.HomeResp

class ManViewModel(application: Application) :
    BaseViewModel(application) {
    val repository = lazy { BookRepository() }

    public var homeData : MutableLiveData<HomeResp> = MutableLiveData()

    val loadState = MutableLiveData<Int>()

}
