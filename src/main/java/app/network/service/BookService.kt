/*
 * Declares the book backend's HTTP API for Retrofit. All thirteen calls are POSTs, are suspend
 * functions, and return an ApiResult wrapper. Typed request objects such as LoginReq and
 * PurchaseReq are serialized by the Gson converter. Raw RequestBody parameters are built by the
 * caller, as the feedback function does with buildJsonBody.
 */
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
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

/**
 * Paths have no leading slash, so Retrofit resolves them under the path part of the configured
 * book base URL rather than the host root.
 */
interface BookService {

    @POST("api/user/googleLogin")
    suspend fun googleLogin(@Body loginReq: LoginReq): ApiResult<UserResp>

    @POST("api/user/userQuery")
    suspend fun userQuery(@Body userQueryReq: UserQueryReq): ApiResult<UserResp>

    /**
     * List results come back in Pagination, with the item type given per endpoint.
     */
    @POST("api/book/bookSearch")
    suspend fun bookSearch(@Body body: RequestBody): ApiResult<Pagination<SearchResp>>

    /**
     * Sends a POST with no body, as getSearchTermsList does too.
     */
    @POST("api/book/ChannelList")
    suspend fun getChannelList(): ApiResult<ChannelResp>


    @POST("api/book/BookList")
    suspend fun getBookList(@Body body: RequestBody): ApiResult<Pagination<BookListResp>>


    @POST("api/book/bookRankQuery")
    suspend fun getBookRankList(@Body body: RequestBody): ApiResult<Pagination<BookListResp>>


    @POST("api/book/bookHome")
    suspend fun getBookHome(@Body body: RequestBody): ApiResult<HomeResp>

    @POST("api/order/addBookOrder")
    suspend fun addBookOrder(@Body req: PurchaseReq): ApiResult<Default>

    @POST("api/edition/editionUpdate")
    suspend fun checkEditionUpdate(@Body body: RequestBody): ApiResult<AppUpdateResp>

    @POST("api/book/feedback")
    suspend fun sendFeedback(@Body body: RequestBody): ApiResult<Default>

    /**
     * This call alone uses PaginationSimilar instead of Pagination for its page wrapper.
     */
    @POST("api/book/similarRecommend")
    suspend fun getSimilarRecommend(@Body body: RequestBody): ApiResult<PaginationSimilar<BookListResp>>


    @POST("api/order/getBookOrderList")
    suspend fun getBookOrderList(@Body body: RequestBody): ApiResult<Pagination<BookOrderResp>>

    @POST("api/book/searchTermsList")
    suspend fun getSearchTermsList(): ApiResult<Pagination<String>>

}
