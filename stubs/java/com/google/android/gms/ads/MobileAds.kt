// Stand-in for Google Mobile Ads' MobileAds: no ad network to start.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    var initialized = false

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }
}
