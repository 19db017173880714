package app.ui.end

import com.brarotix.tuzibook.ui.end.EndViewModel

internal suspend fun EndViewModel.loadMoreBlock() {
    loadState.value = 5
    // Raised before the fetch; loadMoreErrorBlock lowers it again if this throws.
    page++
    val pagination = dataSource.value.getEndListPage(page, pageSize)
    val bookList = pagination.bookList
    // Appends in place, so bookLiveData receives the same list instance.
    mList.addAll(bookList)
    bookLiveData.value = mList
    loadState.value = 6
    // a short page means there is nothing more to load
    if (pageSize > bookList.size) {
        loadState.value = 8
    }
}
