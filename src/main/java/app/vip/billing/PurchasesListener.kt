package app.vip.billing

import com.android.billingclient.api.Purchase
import com.brarotix.tuzibook.ui.vip.VipShopActivity

class PurchasesListener(val activity: VipShopActivity) : c.d.a.a.h {

    /**
     * billingResult is not checked; every purchase list goes to processPurchases.
     */
    override fun a(billingResult: c.d.a.a.e, purchases: List<Purchase>) {
        activity.processPurchases(purchases)
    }
}
