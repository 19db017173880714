package app.home.tabs

import app.ui.tab.n_2
import com.angcyo.tablayout.DslTabLayout

class TabLayoutConfigurator(
    private val tabLayout: DslTabLayout
) : Function1<n_2, Unit> {

    /**
     * Colors are read from the tab layout's own resources on every call.
     */
    override fun invoke(config: n_2) {
        config.n = true
        config.f = true
        config.k = true
        config.g = tabLayout.resources.getColor(2131099845)
        config.h = tabLayout.resources.getColor(2131100177)
    }
}
