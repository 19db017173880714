/*
 * Loads the current user's order page at pageNum and pageSize, replaces mList with it and
 * publishes it, moving loadState from 2 to 3.
 */
package app.bookorder

import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.ui.order.BookOrderViewModel

suspend fun BookOrderViewModel.fetchFirstPage() {
    loadState.value=2 //正在加载
    val orderBean = repository.value.getBookOrderList(UserSession.currentUser!!.idToken, pageNum, pageSize)
    mList = orderBean.appOrderList
    orders.value = mList
    loadState.value= 3 //加载成功
}
