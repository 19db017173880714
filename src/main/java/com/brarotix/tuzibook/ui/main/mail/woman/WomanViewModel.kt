/*
 * State for WomanFragment: homeData carries the ranking response, and loadState is an integer that
 * chooses the list's empty view.
 */
package com.brarotix.tuzibook.ui.main.mail.woman

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.book.repository.BookRepository
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.HomeResp

class WomanViewModel(app: Application) : BaseViewModel(app) {

    /**
     * A Lazy object: repository.value builds the BookRepository on first read.
     */
    val repository = lazy { BookRepository() }
    val loadState = MutableLiveData<Int>()

    var homeData = MutableLiveData<HomeResp>()

}
