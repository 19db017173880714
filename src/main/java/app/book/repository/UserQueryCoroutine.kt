package app.book.repository

import app.network.RetrofitClient
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.data.model.UserResp

/**
 * A failed answer throws ApiException from apiData.
 */
suspend fun userQuery(userQueryReq: UserQueryReq): UserResp =
    RetrofitClient.bookService.userQuery(userQueryReq).apiData()
