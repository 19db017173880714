/*
 * Runs block and absorbs any Exception it throws, routing it by type. Cancellation goes only to
 * cancel. An ApiException shows its message unless its code is -1001. Connection, timeout,
 * unknown-host and HTTP failures show the net_exception string. Other exceptions show their
 * message when it is non-null. showErrorToast gates only the toasts, and error still runs for
 * every exception other than cancellation.
 */
package app.base.coroutine

import app.network.service.ApiException
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseViewModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * @describe：执行block，并按异常类型处理取消、错误提示与错误回调
 */

suspend fun CoroutineScope.ViewModelLaunchCoroutine(
    viewModel: BaseViewModel,
    block: suspend CoroutineScope.() -> Unit,
    cancel: (suspend (e: kotlinx.coroutines.CancellationException) -> Unit)? = null,
    showErrorToast: Boolean = true,
    error: (suspend (e: Exception) -> Unit)? = null
) {
    // Only Exception subclasses are caught, so Errors still reach the caller.
    try {
        block()
    } catch (e: Exception) {
        when (e) {
            is kotlinx.coroutines.CancellationException -> {
                cancel?.invoke(e)
            }
            else -> {
                when (e) {
                    is ApiException ->{
                        // Code -1 and any other code both toast the message.
                        when(e.code){
                            -1001->{
                                // 该错误码不提示
                            }
                            -1->{
                                if (showErrorToast)  viewModel.showToast(e.message)
                            }
                            else->{
                                if (showErrorToast)  viewModel.showToast(e.message)
                            }
                        }
                    }
                    is ConnectException, is SocketTimeoutException,is UnknownHostException,is HttpException->
                    {
                        // This toast goes through viewModel.launch instead of showToast.
                        if (showErrorToast)   viewModel.launch { ViewModelToastCoroutine(viewModel,R.string.net_exception) }
                    }
                    else->{
                        if (showErrorToast)  e.message?.run { viewModel.showToast(this) }
                    }
                }
                error?.invoke(e)
            }
        }
    }

}
