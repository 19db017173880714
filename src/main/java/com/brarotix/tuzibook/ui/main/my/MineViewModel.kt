/*
 * Supplies the profile screen's data. It builds a fixed list of six tool entries once from string
 * and drawable resources, and exposes userData, which mirrors the current user kept in
 * UserSession. refreshUser reloads that user from the database and publishes it to observers.
 */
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

    var userData = MutableLiveData<User>(UserSession.currentUser)

    /**
     * Filled in init, so the list is complete as soon as MineFragment can read it.
     */
    val tools = arrayListOf<Tools>()

    init {
        val myOrder = context.getString(R.string.my_order)
        val readRecord = context.getString(R.string.read_record)
        val praise = context.getString(R.string.praise)
        val feedback = context.getString(R.string.feedback)
        val tos = context.getString(R.string.tos)
        val about = context.getString(R.string.about)
        // third argument is the icon drawable id
        arrayOf(
            Tools(1, myOrder, R.drawable.ic_mine_order),
            Tools(2, readRecord, R.drawable.ic_mine_record),
            Tools(3, praise, R.drawable.ic_mine_praise),
            Tools(4, feedback, R.drawable.ic_mine_feedback),
            Tools(5, tos, R.drawable.ic_mine_info),
            Tools(6, about, R.drawable.ic_mine_info)
        ).apply {
            // The first arguments run from 1 to 6 in display order, and the last two entries share
            // the same info icon.
            tools.addAll(this)
        }
    }

    /**
     * UserSession is updated before userData, so observers reading either one see the same user;
     * setting value directly must happen on the main thread.
     */
    fun refreshUser() {
        UserSession.currentUser = App.database.userDao.getUser()
        userData.value = UserSession.currentUser
    }
}
