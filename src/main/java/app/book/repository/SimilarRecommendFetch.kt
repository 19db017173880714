/*
 * Asks for books similar to those in one channel, sending only bookChannelId in a body built by
 * the repository.
 */
package app.book.repository

import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.data.model.PaginationSimilar
import app.network.RetrofitClient

/**
 * Fetch：同频道相似推荐书籍列表
 */
class SimilarRecommendFetch(
    private val repository: BookRepository,
    private val bookChannelId: Long
) {
    suspend fun fetch(): PaginationSimilar<BookListResp> {
        val map = HashMap<String, Any>()
        // The id is stored as a Long, so it is serialized as a JSON number.
        map["bookChannelId"] = bookChannelId
        return RetrofitClient.bookService.getSimilarRecommend(repository.buildJsonBody(map)).apiData()
    }
}
