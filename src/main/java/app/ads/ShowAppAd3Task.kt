/*
 * On ad close, requests a new ad for App.inAppAd3 with a default AdRequest.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.brarotix.tuzibook.App

class ShowAppAd3Task:AdListener(){
    override fun onAdClosed() {
        App.inAppAd3.loadAd(AdRequest.Builder().build())

    }


}
