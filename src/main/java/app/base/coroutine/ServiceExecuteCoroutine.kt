/*
 * Invokes block in the receiver scope and returns once it completes; nothing else.
 */
package app.base.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * @describe：请求service作用域在CoroutineScope中
 *
 */


suspend fun CoroutineScope.ServiceExecuteCoroutine(block: suspend CoroutineScope.() -> Unit)
{
        block()
 }
