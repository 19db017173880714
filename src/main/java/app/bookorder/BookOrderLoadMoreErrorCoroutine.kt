/*
 * Undoes the page advance made by a failed next-page fetch and sets loadState 7.
 */
package app.bookorder

import com.brarotix.tuzibook.ui.order.BookOrderViewModel

suspend fun BookOrderViewModel.onNextPageError(it: Exception) {
    pageNum--
    loadState.value= 7 //加载更多失败
}
