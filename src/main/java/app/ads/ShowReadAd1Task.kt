package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.App

class ShowReadAd1Task:AdListener(){
    override fun onAdClosed() {
        // Posts an empty payload on "showAd" before the reload.
        LiveEventBus.get<String>("showAd").post("")
        App.inReadAd1.loadAd(AdRequest.Builder().build())

    }
}
