// Stand-in for DslTabLayout's tab layout config (com.angcyo.tablayout): tabEnableTextColor colours the tab texts
// (tabSelectColor selected, tabDeselectColor others), tabEnableTextBold makes the selected text bold;
// tabEnableGradientColor as callers set it.
package com.angcyo.tablayout

open class DslTabLayoutConfig(val tabLayout: DslTabLayout) {
    var tabEnableTextColor = false
    var tabEnableGradientColor = false
    var tabEnableTextBold = false
    var tabSelectColor = 0
    var tabDeselectColor = 0
}
