/*
 * Fetches home books into homeData, moving loadState to 2 before and to 3 only after the fetch
 * returns.
 */
package app.home.rank

import com.brarotix.tuzibook.ui.main.mail.man.ManViewModel

suspend fun ManViewModel.manLoadDataCoroutine() {
    loadState.value = 2
    homeData.value = repository.value.getHomeBook(1)
    loadState.value = 3
}
