/*
 * Sends feedback text by wrapping it under the "content" key and turning it into a request body
 * with buildJsonBody. FeedbackCoroutine holds the repository and text and delegates to that
 * extension.
 */
package app.book.repository

import app.network.RetrofitClient
import com.brarotix.tuzibook.data.model.Default
import java.util.HashMap

suspend fun BookRepository.feedback(content: String): Default =
    RetrofitClient.bookService.sendFeedback(buildJsonBody(HashMap<String, Any>().apply {
        put("content", content)
    })).apiData()

/** Sends the feedback text (SubmitFeedbackCoroutine). */
class FeedbackCoroutine(private val repository: BookRepository, private val content: String) {
    suspend fun request(): Default = repository.feedback(content)
}
