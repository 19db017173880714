/*
 * Runs the edition check on the IO dispatcher. It wraps the app's versionName as editionCode in a
 * JSON body, sends it through checkEditionUpdate and returns whatever apiData() extracts from the
 * reply.
 */
package app.book.repository

import app.network.RetrofitClient
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.model.AppUpdateResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the backend (editionUpdate) whether an edition newer than this version exists. */
suspend fun AppUpdateCheckCoroutine(repository: RepositoryStub): AppUpdateResp = withContext(Dispatchers.IO) {
    RetrofitClient.bookService.checkEditionUpdate(
        BookRepository().buildJsonBody(hashMapOf<String, Any>("editionCode" to App.versionName))
    ).apiData()
}
