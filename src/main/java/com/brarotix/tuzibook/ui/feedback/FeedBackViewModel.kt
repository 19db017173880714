/*
 * Supplies the feedback screen with a lazily created repository and a LiveData that the screen
 * watches for a successful submission.
 */
package com.brarotix.tuzibook.ui.feedback

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.base.BaseViewModel
import app.book.repository.BookRepository

class FeedBackViewModel(application: Application) : BaseViewModel(application) {

    val dataSource = lazy {
        BookRepository()
    }

    var submitResult = MutableLiveData<Boolean>()
}
