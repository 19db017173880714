/*
 * Fetches a page of the end list, replaces mList with its books, publishes them, and moves the
 * load state from 2 to 3.
 */
package app.ui.end

import com.brarotix.tuzibook.ui.end.EndViewModel

internal suspend fun EndViewModel.initDataBlock() {
    loadState.value = 2
    val pagination = dataSource.value.getEndListPage(page, pageSize)
    mList = pagination.bookList
    bookLiveData.value = mList
    loadState.value = 3
}
