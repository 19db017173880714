package app.ui.end

import c.a.a.a.a.m.g
import com.brarotix.tuzibook.ui.end.EndActivity

class EndRetryAction(private val activity: EndActivity) : g {
    override fun a() {
        // 5: a load-more request is already running
        if (activity.obtainViewModel().loadState.value != 5) {
            // Runs load-more with its error block, which rolls page back on failure.
            val model = activity.obtainViewModel()
            model.launch({ model.loadMoreBlock() }, { model.loadMoreErrorBlock(it) })
        }
    }
}
