/*
 * Runs the update check against the model's cache store on the IO dispatcher, then assigns the
 * result to the model's updateLiveData back on the caller's context.
 */
package app.main

import app.book.repository.AppUpdateCheckCoroutine
import app.book.repository.RepositoryStub
import com.brarotix.tuzibook.ui.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppUpdateCoroutine(model: MainViewModel) {
        val repository = model.cacheStore
        // 在 IO 调度器中获取更新结果
        model.updateLiveData.value = withContext(Dispatchers.IO) {
            AppUpdateCheckCoroutine(repository)
        }
    }
