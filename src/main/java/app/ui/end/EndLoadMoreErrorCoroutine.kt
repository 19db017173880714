/*
 * Lowers the page raised by loadMoreBlock before its fetch failed, then sets the load state to 7.
 */
package app.ui.end

import com.brarotix.tuzibook.ui.end.EndViewModel

internal suspend fun EndViewModel.loadMoreErrorBlock(error: Exception) {
    page--
    loadState.value = 7
}
