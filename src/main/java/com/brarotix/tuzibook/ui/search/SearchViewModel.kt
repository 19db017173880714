/*
 * Holds the search screen's state and does its paging. The keyword, the current page and the
 * accumulated results live here. fetch loads a page, merges it into the results, and posts both
 * the list and a numeric load state. The request and error factories return lambdas for
 * launchRequest. A new search always starts at page 1, and load-more asks for page + 1. History is
 * read and written through the app database on the calling thread.
 */
package com.brarotix.tuzibook.ui.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.book.repository.BookRepository
import app.book.repository.searchBook
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.SearchKeyword
import com.brarotix.tuzibook.data.model.Pagination
import com.brarotix.tuzibook.data.model.SearchResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SearchViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created on first access.
     */
    val repository by lazy { BookRepository() }

    val historyLiveData = MutableLiveData<List<SearchKeyword>>()
    val hotKeyData = MutableLiveData<Pagination<String>>()
    val searchLiveData = MutableLiveData<List<SearchResp>>()
    /**
     * Numeric states set here: 2 and 3 around a first page, 5 and 6 around later pages, 4 and 7
     * from the error lambdas, and 8 after a short page.
     */
    val loadState = MutableLiveData<Int>()

    /**
     * Results of the current keyword in adapter order, page after page.
     */
    val searchResults = mutableListOf<SearchResp>()
    var searchMode = 0
    var keyword = ""
    /**
     * The last page that loaded. It changes only after a request returns, so a failed load-more
     * asks for the same page + 1 again.
     */
    var page = 1
    /**
     * Also the last-page threshold: a page with fewer than 20 results ends load-more.
     */
    val pageSize = 20
    var searchJob: Job? = null

    /**
     * Runs through BaseViewModel.launch and keeps only the Job, so the caller can cancel it.
     */
    fun launchRequest(request: suspend CoroutineScope.() -> Unit, error: suspend (Exception) -> Unit) = launch(request, error).job

    fun searchRequest(model: SearchViewModel): suspend CoroutineScope.() -> Unit = { model.fetch(1) }

    fun searchError(model: SearchViewModel): suspend (Exception) -> Unit = { model.loadState.value = 4 }

    /**
     * Reads page when the lambda runs, so after page 3 has loaded it asks for page 4.
     */
    fun loadMoreRequest(model: SearchViewModel): suspend CoroutineScope.() -> Unit = { model.fetch(model.page + 1) }

    fun loadMoreError(model: SearchViewModel): suspend (Exception) -> Unit = { model.loadState.value = 7 }

    /**
     * Page 1 starts the results again; a short page ends load-more (8).
     */
    private suspend fun fetch(pageNum: Int) {
        // Set before the network call; if the call fails, this value stays until the error lambda
        // sets 4 or 7.
        loadState.value = if (pageNum == 1) 2 else 5
        val list = repository.searchBook(keyword, pageNum, pageSize)!!.bookList
        // Cleared only after the new page has arrived, so a failed first-page search keeps the old
        // results on screen.
        if (pageNum == 1) searchResults.clear()
        page = pageNum
        searchResults.addAll(list)
        // Posts a copy, so observers never hold the list this model keeps adding to.
        searchLiveData.value = searchResults.toList()
        loadState.value = if (pageNum == 1) 3 else 6
        // With 45 results the pages hold 20, 20 and 5, and only the third sets 8. With exactly 40,
        // the third request returns 0 results, and only then is 8 set.
        if (list.size < pageSize) loadState.value = 8
    }

    /**
     * Stores the searched term (newest first) and shows the history again.
     */
    fun saveKeyword() {
        // Terms that are empty or only spaces are not stored.
        if (keyword.isBlank()) return
        App.database.searchDao.insert(SearchKeyword(keyword))
        historyLiveData.value = App.database.searchDao.getListByTime()
    }
}
