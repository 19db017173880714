// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated c.h.b.b.a.u.d, the name the app uses).
// No ad network: a load is ready at once; d() shows it (counted in shownCount) and reports it closed.
// c(unitId) sets the unit, a() tells whether an ad is loaded, b(request) loads, `a` is the loader.
package c.h.b.b.a.u

import android.content.Context
import c.h.b.b.a.c_2 as AdListener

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
        a.listener?.e()
    }

    class Loader {
        var loaded = false
        var listener: AdListener? = null

        fun c(request: c_2) {
            loaded = true
        }

        fun a(listener: AdListener) {
            this.listener = listener
        }
    }
}
