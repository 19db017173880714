/*
 * Consume callback that removes its purchase from activity.handledPurchases whatever the result
 * code, so ConsumePurchaseAction can act on the same purchase again.
 */
package app.vip.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.brarotix.tuzibook.ui.vip.VipShopActivity

class ConsumeListener(
    private val activity: VipShopActivity,
    private val purchase: Purchase
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        activity.handledPurchases.remove(purchase)
    }
}
