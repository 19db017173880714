/*
 * Calls block on the receiver scope as is, with no error handling.
 */
package app.base.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * @describe：协程作用域在ViewModel中
 *
 */


suspend fun CoroutineScope.ViewModelExecuteCoroutine(block: suspend CoroutineScope.() -> Unit)
{
        block()
 }
