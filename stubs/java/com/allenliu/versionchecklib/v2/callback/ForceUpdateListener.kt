// Stand-in for versionchecklib's ForceUpdateListener (not served): called when a forced update is refused.
package com.allenliu.versionchecklib.v2.callback

fun interface ForceUpdateListener {
    fun onShouldForceUpdate()
}
