/*
 * A small task wrapper. async starts block on a background context from the main thread. If block
 * returns, its value goes to the onSuccess block on the main thread. Failures are printed and the
 * success block is skipped.
 */
package io.app.help.task.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** A started task; its onSuccess block runs on the main thread once the task has finished without error. */
class Coroutine<T> {
    /**
     * Set inside async before it returns; cancel this job to stop the task.
     */
    lateinit var job: Job

    @Volatile
    private var success: (suspend CoroutineScope.(T) -> Unit)? = null

    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit) = apply { success = block }

    suspend fun finish(scope: CoroutineScope, value: T) {
        // If onSuccess was never set, the value is dropped.
        success?.invoke(scope, value)
    }

    companion object {
        /** Runs block in context (IO by default); started from the main thread so onSuccess can still be set. */
        fun <T> async(
            scope: CoroutineScope = MainScope(),
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> {
            val coroutine = Coroutine<T>()
            // The default MainScope is new on each call and is not cancelled anywhere here, so
            // only job.cancel() stops the task.
            coroutine.job = scope.launch(Dispatchers.Main) {
                try {
                    // withContext runs block on context and then returns to Main, so finish runs
                    // on the main thread.
                    coroutine.finish(this, withContext(context, block))
                } catch (e: Exception) {
                    // Any Exception, including cancellation, is printed here, and onSuccess is
                    // then skipped.
                    e.printStackTrace()
                }
            }
            return coroutine
        }
    }
}
