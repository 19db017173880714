/*
 * Runs block directly in the receiver scope, with no extra handling.
 */
package app.base.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * @describe：协程作用域在Fragment中
 *
 */


suspend fun CoroutineScope.DialogExecuteCoroutine(block: suspend CoroutineScope.() -> Unit)
{
        block()
 }
