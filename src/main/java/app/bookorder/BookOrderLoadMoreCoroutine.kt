/*
 * Fetches the next order page, appends it to mList and republishes the whole list, setting
 * loadState to 5, then 6, then 8 if the page came back short.
 */
package app.bookorder

import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.ui.order.BookOrderViewModel

suspend fun BookOrderViewModel.fetchNextPage() {
    loadState.value= 5 //正在加载更多
    pageNum++
    val orderBean = repository.value.getBookOrderList(UserSession.currentUser!!.idToken, pageNum, pageSize)
    mList.addAll(orderBean.appOrderList)
    orders.value = mList
    loadState.value= 6 //加载成功
    // With pageSize 10, a page of 7 items means no further pages exist.
    if (pageSize > orderBean.appOrderList.size) {
        loadState.value= 8 //没有更多数据了
    }
}
