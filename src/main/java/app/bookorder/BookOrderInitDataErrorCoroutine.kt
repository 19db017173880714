/*
 * Marks a failed first-page order load with loadState 4 and ignores the exception.
 */
package app.bookorder

import com.brarotix.tuzibook.ui.order.BookOrderViewModel

suspend fun BookOrderViewModel.onFirstPageError(it: java.lang.Exception) {
    loadState.value= 4 //加载失败
}
