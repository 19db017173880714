package app.book.repository

import app.network.RetrofitClient
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.data.model.UserResp

/**
 * The cast throws if apiData returns anything other than a UserResp.
 */
suspend fun userQuery(userQueryReq: UserQueryReq): UserResp =
    RetrofitClient.bookService.userQuery(userQueryReq).apiData() as UserResp
