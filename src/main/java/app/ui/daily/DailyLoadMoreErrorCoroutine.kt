/*
 * Lowers the page that loadMoreBlock raised before its failed fetch, then sets the state to 7.
 */
package app.ui.daily

import com.brarotix.tuzibook.ui.daily.DailyViewModel

internal suspend fun DailyViewModel.loadMoreErrorBlock(error: Exception) {
    page--
    stateLiveData.value = 7
}
