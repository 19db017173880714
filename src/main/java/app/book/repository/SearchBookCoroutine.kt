package app.book.repository

import app.network.RetrofitClient
import app.utils.json.GSON
import common.text.ChineseTextUtils
import com.brarotix.tuzibook.data.model.Pagination
import com.brarotix.tuzibook.data.model.SearchResp
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

suspend fun searchBook(key: String?, page: Int, pageSize: Int): Pagination<SearchResp>? =
    RetrofitClient.bookService.bookSearch(RequestBody.create(
        MediaType.parse("application/json;charset=UTF-8"),
        GSON.toJson(HashMap<String, String>().also {
            // All fields go into a string map, so page numbers are sent as JSON strings, such as
            // "2".
            it["pageNum"] = page.toString()
            it["pageSize"] = pageSize.toString()
            // The search term passes through ChineseTextUtils.convert before it is sent.
            it["searchTerms"] = ChineseTextUtils.convert(key)
        })
    )).apiData() as Pagination<SearchResp>
