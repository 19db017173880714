/*
 * Builds JSON request bodies and makes the book-service calls through RetrofitClient, returning
 * their data from suspend functions. The first four fetches build a HashMap, serialize it with
 * buildJsonBody and call the service themselves under Dispatchers.IO. Most of the rest hand off to
 * the Fetch classes or to feedback, userQuery and addBookOrder. The end-list and similar-book
 * fetches receive this repository so they build bodies the same way.
 */
package app.book.repository

import com.brarotix.tuzibook.utils.json.GsonHolder
import app.network.RetrofitClient
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.data.model.BookOrderResp
import com.brarotix.tuzibook.data.model.HomeResp
import com.brarotix.tuzibook.data.model.Pagination
import com.brarotix.tuzibook.data.model.Default
import com.brarotix.tuzibook.data.model.LoginReq
import com.brarotix.tuzibook.data.model.PaginationSimilar
import com.brarotix.tuzibook.data.model.PurchaseReq
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.data.model.UserResp
import com.brarotix.tuzibook.network.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 数据层：封装书籍相关的网络请求，返回接口数据。
 */
class BookRepository {

    /**
     * Serializes the map with the shared Gson instance and labels the body as UTF-8 JSON; it is
     * internal so the Fetch classes in this module can build their bodies the same way.
     */
    internal fun buildJsonBody(map: HashMap<String, Any>): RequestBody =
        RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            GsonHolder.gson.toJson(map)
        )

    // ---------- Network fetches ----------

    suspend fun getHomeBook(bookClass: Int): HomeResp = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        // bookClass goes out as a JSON number, while the rank and list calls below turn their
        // numbers into strings.
        map["bookClass"] = bookClass
        RetrofitClient.bookService.getBookHome(buildJsonBody(map)).apiData()
    }

    suspend fun getBookRank(pageNum: Int, pageSize: Int, rankType: Int): Pagination<BookListResp> = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        // Each value is turned into a string first, so rankType 3, pageNum 1 and pageSize 20 are
        // sent as "3", "1" and "20" rather than as JSON numbers.
        map["rankType"] = "$rankType"
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        RetrofitClient.bookService.getBookRankList(buildJsonBody(map)).apiData()
    }

    suspend fun getBookList(channelId: Long, page: Int, pageSize: Int): Pagination<BookListResp> = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        // The channel id is sent as a string here but as a number in SimilarRecommendFetch.
        map["bookChannelId"] = "$channelId"
        map["pageNum"] = "$page"
        map["pageSize"] = "$pageSize"
        RetrofitClient.bookService.getBookList(buildJsonBody(map)).apiData()
    }

    suspend fun getBookOrderList(idToken: String, pageNum: Int, pageSize: Int): Pagination<BookOrderResp> = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        // Unlike in the rank and list calls, the paging values here stay JSON numbers and are sent
        // beside the caller's idToken.
        map["idToken"] = idToken
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        RetrofitClient.bookService.getBookOrderList(buildJsonBody(map)).apiData()
    }

    /** The pick page (bookClass 0) as the whole answer, so the caller checks isSuccess(). */
    suspend fun allPick(): ApiResult<HomeResp> =
        RetrofitClient.bookService.getBookHome(buildJsonBody(hashMapOf<String, Any>("bookClass" to 0)))

    /** The daily list is rank 3. */
    suspend fun getDailyBooks(page: Int, pageSize: Int): MutableList<BookListResp> = getBookRank(page, pageSize, 3).bookRankList

    /**
     * This method and the delegating methods after it do not wrap their work in
     * withContext(Dispatchers.IO), as the four fetches above do.
     */
    suspend fun getEndListPage(page: Int, pageSize: Int): Pagination<BookListResp> = EndListFetch(this, page, pageSize).fetch()

    suspend fun getSimilar(channelId: Long): PaginationSimilar<BookListResp> = SimilarRecommendFetch(this, channelId).fetch()

    suspend fun getHotKey(): Pagination<String> = HotKeyFetch().fetch()

    suspend fun submitFeedback(content: String): Default = feedback(content)

    suspend fun login(loginReq: LoginReq): UserResp = LoginFetch(loginReq).fetch()

    suspend fun queryUser(userQueryReq: UserQueryReq): UserResp = userQuery(userQueryReq)

    suspend fun addBookOrderCoroutine(purchaseReq: PurchaseReq): Default = addBookOrder(purchaseReq)

}
