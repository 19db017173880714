package app.book.repository

import app.ads.gson.GsonHolder
import app.network.RetrofitClient
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.data.model.BookOrderResp
import com.brarotix.tuzibook.data.model.HomeResp
import com.brarotix.tuzibook.data.model.Pagination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 数据层：封装书籍相关的网络请求，返回接口数据。
 */
class BookRepository {

    /**
     * Gson writes the map as the JSON body and keeps each value's type, so a String goes out
     * quoted and an Int goes out as a number.
     */
    internal fun buildJsonBody(map: HashMap<String, Any>): RequestBody =
        RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            GsonHolder.gson.toJson(map)
        )

    // ---------- Network fetches ----------

    suspend fun getHomeBook(bookClass: Int): HomeResp = withContext(Dispatchers.IO) {
        // bookClass is sent as a JSON number, not a string.
        val map = HashMap<String, Any>()
        map["bookClass"] = bookClass
        RetrofitClient.bookService.getBookHome(buildJsonBody(map)).apiData()
    }

    suspend fun getBookRank(pageNum: Int, pageSize: Int, rankType: Int): Pagination<BookListResp> = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        // String interpolation makes rank and paging values go out as JSON strings.
        map["rankType"] = "$rankType"
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        RetrofitClient.bookService.getBookRankList(buildJsonBody(map)).apiData()
    }

    suspend fun getBookList(channelId: Long, pageNum: Int, pageSize: Int): Pagination<BookListResp> = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        // Channel id and paging values are sent as strings here.
        map["bookChannelId"] = "$channelId"
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        RetrofitClient.bookService.getBookList(buildJsonBody(map)).apiData()
    }

    suspend fun getBookOrderList(idToken: String, pageNum: Int, pageSize: Int): Pagination<BookOrderResp> = withContext(Dispatchers.IO) {
        val map = HashMap<String, Any>()
        map["idToken"] = idToken
        // Paging values are sent as JSON numbers here, unlike the rank and list calls.
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        RetrofitClient.bookService.getBookOrderList(buildJsonBody(map)).apiData()
    }

}
