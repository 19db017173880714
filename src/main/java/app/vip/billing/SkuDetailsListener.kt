/*
 * Handles SKU query results. On code 0 with a non-empty list, it stores the list in
 * activity.skuDetails, which BuyClickListener indexes by row position, and shows it in the
 * adapter. Every other outcome leaves the current list as it is.
 */
package app.vip.billing

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.brarotix.tuzibook.ui.vip.VipShopActivity
import kotlinx.coroutines.launch

class SkuDetailsListener(private val activity: VipShopActivity) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when(responseCode) { // billing library response codes
            0 -> {
                // Show the queried products in the list
                if (!skuDetailsList.isNullOrEmpty()) {
                    activity.skuDetails = skuDetailsList
                    // lifecycleScope runs on the main dispatcher and is cancelled with the
                    // activity's lifecycle, so setList is skipped once the activity is destroyed.
                    activity.lifecycleScope.launch {
                        activity.adapter.setList(skuDetailsList)
                    }
                }
            }
            -1, 2, 3, 4, 5, 6 -> {
            }
            1 -> {
            }
            -2, 7, 8 -> {
                Log.wtf(activity.resultEventTag, "onSkuDetailsResponse: $responseCode $debugMessage")
            }
            else -> {
                Log.wtf(activity.resultEventTag, "onSkuDetailsResponse: $responseCode $debugMessage")
            }
        }
    }
}
