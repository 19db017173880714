// Stand-in for Google Mobile Ads' AdListener (obfuscated c.h.b.b.a.c_2, the name the app uses).
// e() is called when a shown interstitial is closed.
package c.h.b.b.a

abstract class c_2 {
    open fun e() {}
}
