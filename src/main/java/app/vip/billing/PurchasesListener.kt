package app.vip.billing

import com.android.billingclient.api.Purchase
import com.brarotix.tuzibook.ui.vip.VipShopActivity

class PurchasesListener(val activity: VipShopActivity) : c.d.a.a.h {

    /**
     * billingResult is not checked; every purchase list goes to processPurchases.
     */
    override fun a(billingResult: com.android.billingclient.api.BillingResult, purchases: List<Purchase>) {
        activity.processPurchases(purchases)
    }
}
