/*
 * On a failed first-page load, only sets the load state to 4.
 */
package app.ui.end

import com.brarotix.tuzibook.ui.end.EndViewModel

internal suspend fun EndViewModel.initDataErrorBlock(error: Exception) {
    loadState.value = 4
}
