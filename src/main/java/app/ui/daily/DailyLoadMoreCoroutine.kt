package app.ui.daily

import com.brarotix.tuzibook.ui.daily.DailyViewModel

internal suspend fun DailyViewModel.loadMoreBlock() {
    stateLiveData.value = 5
    // Raised before the fetch; loadMoreErrorBlock lowers it again if this throws.
    page++
    val data = repository.value.getBookRank(page, pageSize, 3)
    val dataList = data.bookRankList
    // Appends in place, so bookListLiveData receives the same list instance.
    mList.addAll(dataList)
    bookListLiveData.value = mList
    stateLiveData.value = 6
    // a short page means there is nothing more to load
    if (pageSize > dataList.size) {
        stateLiveData.value = 8
    }
}
