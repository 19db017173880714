/*
 * Forwards each query-purchases response to activity.processPurchases without checking
 * billingResult, so the purchase list is passed on the same way whatever the result.
 */
package app.vip.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.brarotix.tuzibook.ui.vip.VipShopActivity

class PurchasesListener(val activity: VipShopActivity) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        activity.processPurchases(purchases)
    }
}
