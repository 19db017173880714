/*
 * Failure handler for the pick model's load; it only moves loadState to 4.
 */
package app.home.click

import com.brarotix.tuzibook.ui.main.mail.pick.PickViewModel

class PickLoadDataErrorCoroutine(private val model: PickViewModel) {
    suspend operator fun invoke(error: Exception) {
        // Every exception, whatever its type, maps to state 4.
        model.loadState.value = 4
    }
}
