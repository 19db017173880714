/*
 * Holds the state a pick screen observes: a repository built on first use, the loaded HomeResp and
 * an integer load state.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.model.HomeResp
import app.book.repository.BookRepository

class PickViewModel(application: Application) : BaseViewModel(application) {
    val repository by lazy { BookRepository() }

    var homeData = MutableLiveData<HomeResp>()
    val loadState = MutableLiveData<Int>()

}
