/*
 * On ad close, requests a new ad for App.inAppAd2 with a default AdRequest.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.brarotix.tuzibook.App

class ShowAppAd2Task:AdListener(){
    override fun onAdClosed() {
        App.inAppAd2.loadAd(AdRequest.Builder().build())

    }


}
