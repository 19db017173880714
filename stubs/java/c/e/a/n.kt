// Stand-in for DslTabLayout's tab layout config (com.angcyo.tablayout), under the second obfuscated name its callers use.
package c.e.a

typealias n = app.ui.tab.n_2
