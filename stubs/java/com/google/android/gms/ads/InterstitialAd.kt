// Stand-in for Google Mobile Ads' InterstitialAd. No ad network: a load is ready a moment later (3 s on the main
// looper's clock), as over a network; show() puts it on the placeholder AdActivity, whose close is reported to the
// listener.
package com.google.android.gms.ads

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

class InterstitialAd(val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        // The listener hears nothing on load here; the library calls onAdLoaded or
        // onAdFailedToLoad.
        Handler(Looper.getMainLooper()).postDelayed({ isLoaded = true }, 3000)
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        showing = this
        context.startActivity(Intent(context, AdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /** The interstitial on screen. */
        var showing: InterstitialAd? = null
    }
}
