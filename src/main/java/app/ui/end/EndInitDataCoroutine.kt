package app.ui.end

import app.book.repository.BookRepository
import com.brarotix.tuzibook.ui.end.EndViewModel

internal suspend fun EndViewModel.initDataBlock() {
    loadState.value = 2
    val getEndListPage = (dataSource.value as BookRepository).getEndListPage(page, pageSize)
    // Replaces mList with the first fetch; page is not reset here.
    mList = getEndListPage.bookList
    bookLiveData.value = mList
    loadState.value = 3
}
