/*
 * Sends the login request to the googleLogin endpoint and returns the user from its apiData()
 * result.
 */
package app.book.repository

import com.brarotix.tuzibook.data.model.LoginReq
import com.brarotix.tuzibook.data.model.UserResp
import app.network.RetrofitClient

/**
 * Fetch：登录
 */
class LoginFetch(private val loginReq: LoginReq) {
    suspend fun fetch(): UserResp = RetrofitClient.bookService.googleLogin(loginReq).apiData()
}
