/*
 * Requests one page of finished books from the same book-list endpoint that getBookList uses,
 * filtering by endStatus instead of by channel.
 */
package app.book.repository

import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.data.model.Pagination
import app.network.RetrofitClient

/**
 * Fetch：已完结书籍列表
 */
class EndListFetch(
    private val repository: BookRepository,
    private val pageNum: Int,
    private val pageSize: Int
) {
    suspend fun fetch(): Pagination<BookListResp> {
        val map = HashMap<String, Any>()
        // endStatus and the paging values are sent as strings: page 2 of size 20 sends "1", "2"
        // and "20".
        map["endStatus"] = "1"
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        return RetrofitClient.bookService.getBookList(repository.buildJsonBody(map)).apiData()
    }
}
