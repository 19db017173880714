package app.network.service

import com.brarotix.tuzibook.data.model.AppUpdateResp
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.data.model.BookOrderResp
import com.brarotix.tuzibook.data.model.ChannelResp
import com.brarotix.tuzibook.data.model.Default
import com.brarotix.tuzibook.data.model.HomeResp
import com.brarotix.tuzibook.data.model.LoginReq
import com.brarotix.tuzibook.data.model.Pagination
import com.brarotix.tuzibook.data.model.PaginationSimilar
import com.brarotix.tuzibook.data.model.PurchaseReq
import com.brarotix.tuzibook.data.model.SearchResp
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.data.model.UserResp
import com.brarotix.tuzibook.network.api.ApiResult
import retrofit2.http.Body as a
import retrofit2.http.POST as o_2
import okhttp3.RequestBody

/**
 * Every call is a suspend function, so it must run inside a coroutine. Paths are case-sensitive,
 * so mixed casing like "ChannelList" has to stay exactly as written. Methods taking RequestBody
 * expect a prebuilt body; the rest take typed models.
 */
interface BookService {

    @o_2("api/user/googleLogin")
    suspend fun googleLogin(@a loginReq: LoginReq): ApiResult<UserResp>

    @o_2("api/user/userQuery")
    suspend fun userQuery(@a userQueryReq: UserQueryReq): ApiResult<UserResp>

    @o_2("api/book/bookSearch")
    suspend fun bookSearch(@a body: RequestBody): ApiResult<Pagination<SearchResp>>

    @o_2("api/book/ChannelList")
    suspend fun getChannelList(): ApiResult<ChannelResp>


    @o_2("api/book/BookList")
    suspend fun getBookList(@a body: RequestBody): ApiResult<Pagination<BookListResp>>


    @o_2("api/book/bookRankQuery")
    suspend fun getBookRankList(@a body: RequestBody): ApiResult<Pagination<BookListResp>>


    @o_2("api/book/bookHome")
    suspend fun getBookHome(@a body: RequestBody): ApiResult<HomeResp>

    @o_2("api/order/addBookOrder")
    suspend fun addBookOrder(@a req: PurchaseReq): ApiResult<Default>

    @o_2("api/edition/editionUpdate")
    suspend fun checkEditionUpdate(@a body: RequestBody): ApiResult<AppUpdateResp>

    @o_2("api/book/feedback")
    suspend fun sendFeedback(@a body: RequestBody): ApiResult<Default>

    /**
     * Returns PaginationSimilar, unlike the other list endpoints, which return Pagination.
     */
    @o_2("api/book/similarRecommend")
    suspend fun getSimilarRecommend(@a body: RequestBody): ApiResult<PaginationSimilar<BookListResp>>


    @o_2("api/order/getBookOrderList")
    suspend fun getBookOrderList(@a body: RequestBody): ApiResult<Pagination<BookOrderResp>>

    /**
     * Takes no arguments, unlike the other list queries here.
     */
    @o_2("api/book/searchTermsList")
    suspend fun getSearchTermsList(): ApiResult<Pagination<String>>

}
