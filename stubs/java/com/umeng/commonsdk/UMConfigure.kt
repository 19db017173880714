// Stand-in for Umeng's UMConfigure (not served): keeps the settings; there is no analytics server.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    var appKey: String? = null
    var channel: String? = null
    var logOn = false
    var encryptOn = false

    /**
     * deviceType and pushSecret are ignored here, while Umeng's init uses them.
     */
    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        this.appKey = appKey
        this.channel = channel
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logOn = enabled
    }

    @JvmStatic
    fun setEncryptEnabled(enabled: Boolean) {
        encryptOn = enabled
    }
}
