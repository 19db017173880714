package app.home.rank

import androidx.lifecycle.MutableLiveData
import com.brarotix.tuzibook.ui.main.mail.man.ManViewModel

public suspend fun ManViewModel.manLoadDataErrorCoroutine() {
    var loadState2: MutableLiveData<kotlin.Int> = this.loadState
    // setValue requires the main thread, so this must resume there.
    loadState2.setValue(4)
}
