/*
 * Runs after a purchase is processed: it refreshes the signed-in user through the view model, then
 * consumes the purchase token. activity.handledPurchases keeps this to one consume at a time per
 * purchase. The entry is added before the consume request and removed by ConsumeListener when a
 * response comes back, so a repeat call while one is in flight returns early.
 */
package app.vip.billing

import com.brarotix.tuzibook.help.UserSession
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeRequest
import com.android.billingclient.api.ConsumeTimeout
import com.android.billingclient.api.Purchase
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.ui.vip.VipShopActivity

class ConsumePurchaseAction(
    private val activity: VipShopActivity,
    private val purchase: Purchase
) : () -> Unit {
    override fun invoke() {
        // Refresh the signed-in user's data after the purchase
        UserSession.currentUser?.let {
            val userQueryReq = UserQueryReq(it.userId, it.idToken)
            val viewModel = activity.viewModel
            viewModel.launch({ viewModel.queryUserCoroutine(userQueryReq) })
        }

        if (activity.handledPurchases.contains(purchase)) {
            return
        }
        activity.handledPurchases.add(purchase)

        val purchaseToken = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
        val consumeParams = ConsumeParams()
        consumeParams.purchaseToken = purchaseToken

        val billingClient = activity.mBillingClient as BillingClientImpl
        val listener = ConsumeListener(activity, purchase)
        // Consume the purchase so that the item can be bought again
        if (!billingClient.isReady) {
            listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED, consumeParams.purchaseToken)
        } else if (billingClient.executeAsync(
                ConsumeRequest(billingClient, consumeParams, listener),
                30000L,
                ConsumeTimeout(listener, consumeParams),
                billingClient.callingThreadHandler()
            ) == null
        ) {
            listener.onConsumeResponse(billingClient.connectionErrorResult(), consumeParams.purchaseToken)
        }
    }
}
