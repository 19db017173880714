/*
 * Fetches the hot search terms as a page of strings, without a request body.
 */
package app.book.repository

import com.brarotix.tuzibook.data.model.Pagination
import app.network.RetrofitClient

/**
 * Fetch：热搜词
 */
class HotKeyFetch {
    suspend fun fetch(): Pagination<String> = RetrofitClient.bookService.getSearchTermsList().apiData()
}
