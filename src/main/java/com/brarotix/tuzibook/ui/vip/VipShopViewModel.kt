/*
 * Gives VipShopActivity a coroutine launcher for purchase reporting and a way to refresh the
 * signed-in user after a purchase.
 */
package com.brarotix.tuzibook.ui.vip

import android.app.Application
import com.brarotix.tuzibook.base.BaseViewModel
import app.book.repository.BookRepository
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.help.UserSession
import kotlinx.coroutines.CoroutineScope

class VipShopViewModel(application: Application) :
    BaseViewModel(application) {
    val repository = lazy { BookRepository() }

    /** 购买上报等请求 */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit) = launch(block)

    /** 购买后重新查询用户（会员状态）并保存 */
    suspend fun queryUserCoroutine(userQueryReq: UserQueryReq) {
        // The queried user replaces the stored copy and then the in-memory session, so both hold
        // the same user afterwards.
        val user = repository.value.queryUser(userQueryReq).user
        App.database.userDao.saveUser(user)
        UserSession.currentUser = user
    }
}
