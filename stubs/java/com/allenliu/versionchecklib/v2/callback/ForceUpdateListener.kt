package com.allenliu.versionchecklib.v2.callback

/** Stand-in for versionchecklib's ForceUpdateListener (not served): called when a forced update is refused. */
fun interface ForceUpdateListener {
    fun onShouldForceUpdate()
}
