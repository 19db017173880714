package app.rank

import com.brarotix.tuzibook.ui.rank.RankViewModel

/**
 * Only pageState changes; page, rankType and the shown books are kept.
 */
suspend fun RankViewModel.onFirstPageError(it: java.lang.Exception) {
    pageState.value = 4 //加载失败
}
