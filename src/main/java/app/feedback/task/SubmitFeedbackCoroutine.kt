/*
 * Sends the feedback text with the view model's current data source on the IO dispatcher, then
 * posts true to submitResult after the request call returns.
 */
package app.feedback.task

import app.book.repository.FeedbackCoroutine
import com.brarotix.tuzibook.ui.feedback.FeedBackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitFeedbackCoroutine(
    private val model: FeedBackViewModel,
    private val content: String
) {
    suspend operator fun invoke() {
        val dataSource = model.dataSource.value
        withContext(Dispatchers.IO) {
            FeedbackCoroutine(dataSource, content).request()
        }

        // If the request throws, this line is skipped and no result is posted.
        model.submitResult.postValue(true)
    }
}
