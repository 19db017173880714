/*
 * Sets the view model's load state to 4 and does nothing else.
 */
package app.home.rank

import com.brarotix.tuzibook.ui.main.mail.man.ManViewModel

public suspend fun ManViewModel.manLoadDataErrorCoroutine() {
    loadState.setValue(4)
}
