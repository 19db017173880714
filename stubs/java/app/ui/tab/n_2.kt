// Stand-in for DslTabLayout's tab layout config (com.angcyo.tablayout), under the obfuscated name its callers use:
// n colours the tab texts (g selected, h others), k makes the selected text bold; f as callers set it.
package app.ui.tab

import com.angcyo.tablayout.DslTabLayout

open class n_2(val tabLayout: DslTabLayout) {
    var n = false
    var f = false
    var k = false
    var g = 0
    var h = 0
}
