/*
 * AndroidViewModel base whose launch, launchOnUI, execute and launchUpdate helpers all go through
 * start(). start() launches on the main thread in viewModelScope and hands the work to
 * ViewModelLaunchCoroutine with the error callback and toast flag. It returns a Coroutine holding
 * the job. viewModelScope is cancelled when the view model is cleared, so running work stops with
 * it.
 */
package com.brarotix.tuzibook.base

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.base.coroutine.ViewModelExecuteCoroutine
import app.base.coroutine.ViewModelLaunchCoroutine
import io.app.help.task.coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The Application context, which outlives any activity.
     */
    val context: Context get() = getApplication()

    fun showToast(msg: String?) {
        // Posted to the main thread so IO blocks may call it.
        viewModelScope.launch(Dispatchers.Main) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Runs block in context, started on the main thread; a failure is toasted (when showErrorToast) and handed
     * to error, otherwise the returned Coroutine's onSuccess runs.
     */
    private fun start(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Exception) -> Unit)?,
        showErrorToast: Boolean = true
    ): Coroutine<Unit> {
        val coroutine = Coroutine<Unit>()
        // The job is stored so the returned Coroutine can reach the running work.
        coroutine.job = viewModelScope.launch(Dispatchers.Main) {
            ViewModelLaunchCoroutine(this@BaseViewModel, {
                withContext(context, block)
                // finish runs only after block returns, so a throwing block never reaches it.
                coroutine.finish(this, Unit)
            }, null, showErrorToast, error)
        }
        return coroutine
    }

    /** block runs on the main thread. */
    fun launch(block: suspend CoroutineScope.() -> Unit) = start(EmptyCoroutineContext, block, null)

    /**
     * tryBlock and catchBlock take the roles of block and error in start(); they run on the main
     * thread with error toasts on.
     */
    fun launch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: (suspend (Exception) -> Unit)? = null,
        showLoading: Boolean = false,
        isShowDialog: Boolean = false
    ) = start(EmptyCoroutineContext, tryBlock, catchBlock)

    fun launchOnUI(
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        showLoading: Boolean = false
    ) = start(EmptyCoroutineContext, block, error)

    /** block runs on the IO dispatcher, error on the main thread. */
    fun execute(block: suspend CoroutineScope.() -> Unit) = execute(block, null)

    /**
     * block is wrapped in ViewModelExecuteCoroutine before start() moves it to Dispatchers.IO.
     */
    fun execute(
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        showLoading: Boolean = false
    ) = start(Dispatchers.IO, { ViewModelExecuteCoroutine(block) }, error)

    /** A background check whose failures stay silent. */
    fun launchUpdate(block: suspend CoroutineScope.() -> Unit) = start(Dispatchers.IO, block, null, false)
}
