/*
 * Sends a paged book search as a JSON body through the book service and unwraps the reply with
 * apiData.
 */
package app.book.repository

import app.network.RetrofitClient
import com.brarotix.tuzibook.utils.json.GsonHolder
import core.misc.app.util.TextConverter
import com.brarotix.tuzibook.data.model.Pagination
import com.brarotix.tuzibook.data.model.SearchResp
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

suspend fun BookRepository.searchBook(key: String?, page: Int, pageSize: Int): Pagination<SearchResp>? =
    RetrofitClient.bookService.bookSearch(RequestBody.create(
        MediaType.parse("application/json;charset=UTF-8"),
        GsonHolder.gson.toJson(HashMap<String, String>().also {
            // Both numbers are stored as strings, so page 2 is sent as "2", not as a JSON number.
            it["pageNum"] = page.toString()
            it["pageSize"] = pageSize.toString()
            // The search term passes through TextConverter.convert before it is sent.
            it["searchTerms"] = TextConverter.convert(key)
        })
    )).apiData()
