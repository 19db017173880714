// Stand-in for Google Mobile Ads' AdListener: onAdClosed() is called when a shown interstitial is closed.
package com.google.android.gms.ads

/**
 * This has only onAdClosed; the library's also has onAdLoaded, onAdOpened and onAdFailedToLoad.
 */
abstract class AdListener {
    open fun onAdClosed() {}
}
