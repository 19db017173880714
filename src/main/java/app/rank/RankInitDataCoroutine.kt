/*
 * Loads the rank page at page for rankType, replaces mList with it and publishes it, moving
 * pageState from 2 to 3.
 */
package app.rank

import com.brarotix.tuzibook.ui.rank.RankViewModel

suspend fun RankViewModel.fetchFirstPage() {
    pageState.value = 2 //正在加载
    val bookRankBean = repository.value.getBookRank(page, pageSize, rankType)
    mList = bookRankBean.bookRankList
    books.value = mList
    pageState.value = 3 //加载成功
}
