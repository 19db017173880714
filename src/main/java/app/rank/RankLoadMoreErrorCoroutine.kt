/*
 * Rolls back the page advanced by the failed fetch and sets pageState 7.
 */
package app.rank

import com.brarotix.tuzibook.ui.rank.RankViewModel

suspend fun RankViewModel.onNextPageError(it: java.lang.Exception) {
    page--
    pageState.value = 7 //加载更多失败
}
