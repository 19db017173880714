/*
 * On a failed first-page load, sets the state to 4 and nothing else.
 */
package app.ui.daily

import com.brarotix.tuzibook.ui.daily.DailyViewModel

internal suspend fun DailyViewModel.initDataErrorBlock(error: Exception) {
    stateLiveData.value = 4
}
