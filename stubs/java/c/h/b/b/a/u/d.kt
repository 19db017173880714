// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated c.h.b.b.a.u.d, the name the app uses).
// No ad network: a load is ready a moment later (3 s on the main looper's clock), as over a network; d() shows it
// (counted in shownCount) on the placeholder AdActivity, whose close is reported to the listener.
// c(unitId) sets the unit, a() tells whether an ad is loaded, b(request) loads, `a` is the loader.
package c.h.b.b.a.u

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import c.h.b.b.a.c_2 as AdListener
import com.google.android.gms.ads.AdActivity

class d(val context: Context) {
    val a = Loader()
    var adUnitId: String? = null
    var shownCount = 0

    fun c(unitId: String) {
        adUnitId = unitId
    }

    fun a(): Boolean = a.loaded

    fun b(request: c_2) = a.c(request)

    fun d() {
        if (!a.loaded) return
        a.loaded = false
        shownCount++
        showing = this
        context.startActivity(Intent(context, AdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /** The interstitial on screen. */
        var showing: d? = null
    }

    class Loader {
        var loaded = false
        var listener: AdListener? = null

        fun c(request: c_2) {
            Handler(Looper.getMainLooper()).postDelayed({ loaded = true }, 3000)
        }

        fun a(listener: AdListener) {
            this.listener = listener
        }
    }
}
