package app.ads

import c.h.b.b.a.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.App

class ShowReadAd1Task:c_2(){
    override fun e() {
        // Posts an empty payload on "showAd" before the b call.
        LiveEventBus.get<String>("showAd").post("")
        App.inReadAd1.b(c.h.b.b.a.u.c_2.a().a())

    }
}
