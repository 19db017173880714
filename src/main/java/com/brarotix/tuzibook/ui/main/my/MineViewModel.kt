package com.brarotix.tuzibook.ui.main.my

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.help.UserSession
import app.book.repository.BookRepository
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.data.model.Tools

class MineViewModel(app: Application) : BaseViewModel(app) {

    val repository = lazy { BookRepository() }

    /**
     * Starts from the session user, which may be null, so observers get a value before refreshUser
     * runs.
     */
    var userData = MutableLiveData<User>(UserSession.currentUser)

    val tools = arrayListOf<Tools>()

    /**
     * Filled once at construction; ids 1 to 6 follow display order, and tos and about share one
     * icon.
     */
    init {
        val myOrder = context.getString(R.string.my_order)
        val readRecord = context.getString(R.string.read_record)
        val praise = context.getString(R.string.praise)
        val feedback = context.getString(R.string.feedback)
        val tos = context.getString(R.string.tos)
        val about = context.getString(R.string.about)
        // third argument is the icon drawable id
        arrayOf(
            Tools(1, myOrder, 2131230976),
            Tools(2, readRecord, 2131230975),
            Tools(3, praise, 2131230974),
            Tools(4, feedback, 2131230973),
            Tools(5, tos, 2131230977),
            Tools(6, about, 2131230977)
        ).apply {
            tools.addAll(this)
        }
    }

    fun refreshUser() {
        // The session is updated before userData, so observers reading UserSession see the same
        // user. Uses setValue, so it must run on the main thread.
        UserSession.currentUser = App.database.userDao.getUser()
        userData.value = UserSession.currentUser
    }
}
