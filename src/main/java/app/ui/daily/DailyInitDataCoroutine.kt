/*
 * Fetches a rank page (passing 3 as the last argument), replaces mList with it, publishes it, and
 * moves the state from 2 to 3.
 */
package app.ui.daily

import com.brarotix.tuzibook.ui.daily.DailyViewModel

internal suspend fun DailyViewModel.initDataBlock() {
    stateLiveData.value = 2
    val data = repository.value.getBookRank(page, pageSize, 3)
    mList = data.bookRankList
    bookListLiveData.value = mList
    stateLiveData.value = 3
}
