/*
 * Configures a tab layout to show bold, colour-gradient tab text, reading the selected and normal
 * colours from the layout's own resources.
 */
package app.home.tabs

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.DslTabLayoutConfig
import com.brarotix.tuzibook.R

class TabLayoutConfigurator(
    private val tabLayout: DslTabLayout
) : Function1<DslTabLayoutConfig, Unit> {

    override fun invoke(config: DslTabLayoutConfig) {
        config.tabEnableTextColor = true
        config.tabEnableGradientColor = true
        config.tabEnableTextBold = true
        // Both colours are looked up each time this configuration runs, not cached.
        config.tabSelectColor = tabLayout.resources.getColor(R.color.tab_text_selected)
        config.tabDeselectColor = tabLayout.resources.getColor(R.color.tab_text_normal)
    }
}
