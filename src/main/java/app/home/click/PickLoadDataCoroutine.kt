/*
 * Loads page 0 of the home books through the pick model's repository and stores it in homeData
 * before setting loadState to 3.
 */
package app.home.click

import com.brarotix.tuzibook.ui.main.mail.pick.PickViewModel

class PickLoadDataCoroutine(private val model: PickViewModel) {
    suspend operator fun invoke() {
        model.homeData.value = model.repository.getHomeBook(0)
        // Reached only if getHomeBook returns; a throw skips setting state 3.
        model.loadState.value = 3
    }
}
