package app.ads

import c.h.b.b.a.c_2
import com.brarotix.tuzibook.App

class ShowAppAd2Task:c_2(){
    override fun e() {
        // Unlike the read tasks, this posts nothing on "showAd".
        App.inAppAd2.b(c.h.b.b.a.u.c_2.a().a())

    }


}
