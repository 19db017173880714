/*
 * Fetches the next rank page for rankType, appends it to mList and republishes the list, ending
 * with pageState 8 when fewer than pageSize items arrive.
 */
package app.rank

import com.brarotix.tuzibook.ui.rank.RankViewModel

suspend fun RankViewModel.fetchNextPage() {
    pageState.value = 5 //正在加载更多
    page++
    val bookRankBean = repository.value.getBookRank(page, pageSize, rankType)
    mList.addAll(bookRankBean.bookRankList)
    books.value = mList
    pageState.value = 6 //加载成功
    if (pageSize > bookRankBean.bookRankList.size) {
        pageState.value = 8 //没有更多数据了
    }
}
