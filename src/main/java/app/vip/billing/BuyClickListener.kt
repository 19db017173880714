/*
 * Starts the Play purchase flow when the price view of a product row is tapped. The tapped row's
 * position picks a SkuDetails from activity.skuDetails. launchBillingFlow then validates the SKU
 * list and fills BillingFlowParams. It checks the client's readiness and feature flags and, when
 * extra params are supported, builds an extras Bundle. It sends a buy-intent request through
 * client.executeAsync and waits up to 5000 ms for the reply. On success the returned BUY_INTENT is
 * handed to ProxyBillingActivity. Every failure is sent to client.notifyPurchasesUpdated, and the
 * click handler discards the returned BillingResult, so failures reach the app only through that
 * notification.
 */
package app.vip.billing

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.BuyIntentExtraParamsRequest
import com.android.billingclient.api.BuyIntentRequest
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.util.BillingHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.vip.VipShopActivity
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no state of its own: each click reads activity.skuDetails, activity.mBillingClient and
 * activity.intent as they are at that moment.
 */
class BuyClickListener(val activity: VipShopActivity) : OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when(view.id) {
            // Only the purchase_price child view reacts; taps on any other child id fall through
            // the when and do nothing.
            R.id.purchase_price -> {
                // skuDetails is filled separately by SkuDetailsListener, so the adapter position
                // may not yet have a matching entry; with 3 entries, position 3 is skipped instead
                // of throwing.
                if (position < activity.skuDetails.size) {
                    launchBillingFlow(activity.skuDetails[position]);
                }
            }
        }
    }

    /**
     * Builds the flow parameters for a single SKU and opens the purchase screen.
     */
    private fun launchBillingFlow(skuDetails : SkuDetails) : BillingResult {
        // The list holds exactly one SKU on this path, so every branch below that needs size > 1
        // is skipped.
        val skuDetailsList = ArrayList<SkuDetails>()
        skuDetailsList.add(skuDetails)
        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (i in 0 until skuDetailsList.size) {
            if (skuDetailsList[i] == null) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
        }
        // For multi-SKU lists, each item must match the first SKU's type and package name, unless
        // either side of a comparison is play_pass_subs.
        if (skuDetailsList.size > 1) {
            val firstDetails = skuDetailsList[0]
            val firstType = firstDetails.type
            for (i in 0 until skuDetailsList.size) {
                val details = skuDetailsList[i]
                if (firstType != "play_pass_subs" && details.type != "play_pass_subs" && firstType != details.type) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val firstPackageName = firstDetails.skuPackageName
            for (i in 0 until skuDetailsList.size) {
                val details = skuDetailsList[i]
                if (firstType != "play_pass_subs" && details.type != "play_pass_subs" && firstPackageName != details.skuPackageName) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }

        val flowParams = BillingFlowParams()
        // A non-empty package name from skuPackageName sets this flag, which alone makes the extra-params
        // check below require client.extraParamsSupported.
        flowParams.hasSkuPackageName = !skuDetailsList[0].skuPackageName.isEmpty()
        // Each of these fields is written to the extras Bundle only when set, so clearing them
        // keeps the account, profile, old-token, proration and VR keys out of the request.
        flowParams.accountId = null
        flowParams.obfuscatedProfileId = null
        flowParams.oldSkuPurchaseToken = null
        flowParams.prorationMode = 0
        flowParams.skuDetailsList = skuDetailsList
        flowParams.vrPurchaseFlow = false

        // A hard cast: if mBillingClient is any other BillingClient implementation, this throws
        // ClassCastException before any result is reported.
        val client = activity.mBillingClient as BillingClientImpl
        // Every early return passes its result to client.notifyPurchasesUpdated before returning it.
        if (!client.isReady) {
            val result = BillingResults.SERVICE_DISCONNECTED
            client.notifyPurchasesUpdated(result)
            return result
        }
        // Only firstSku decides the request's item type, package name and main SKU; later entries
        // travel as additionalSkus.
        val skuList = ArrayList<SkuDetails>()
        skuList.addAll(flowParams.skuDetailsList)
        val firstSku = skuList[0]
        val skuType = firstSku.type
        // Only subscriptions need client.subscriptionsSupported; other item types skip this check.
        if (skuType == "subs" && !client.subscriptionsSupported) {
            BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.")
            val result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED
            client.notifyPurchasesUpdated(result)
            return result
        }
        if ((flowParams.vrPurchaseFlow || flowParams.accountId != null || flowParams.obfuscatedProfileId != null || flowParams.prorationMode != 0 || flowParams.hasSkuPackageName) && !client.extraParamsSupported) {
            BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.")
            val result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED
            client.notifyPurchasesUpdated(result)
            return result
        }
        // Multi-item requests also need multiItemPurchasesSupported; a single-SKU list never
        // reaches this return.
        if (skuList.size > 1 && !client.multiItemPurchasesSupported) {
            BillingHelper.logWarn("BillingClient", "Current client doesn't support multi-item purchases.")
            val result = BillingResults.MULTI_ITEM_NOT_SUPPORTED
            client.notifyPurchasesUpdated(result)
            return result
        }

        // Joins the SKUs' toString values with ", ", for example two items give "A, B". The text
        // is used only in log messages.
        var skusText = ""
        for (i in 0 until skuList.size) {
            val prefix = skusText
            val item = skuList[i].toString()
            skusText = StringBuilder(prefix.length + item.length).append(prefix).append(item).toString()
            if (i < skuList.size - 1) {
                skusText = skusText + ", "
            }
        }
        // The 41 in the capacity hint equals the fixed text: 28 characters in "Constructing buy
        // intent for " plus 13 in ", item type: ".
        BillingHelper.logVerbose(
            "BillingClient",
            StringBuilder(skusText.length + 41 + skuType.length).append("Constructing buy intent for ")
                .append(skusText).append(", item type: ").append(skuType).toString()
        )

        // Which request is sent depends on extraParamsSupported alone. Both requests get 5000 ms
        // in executeAsync, and the same limit is used in the get below.
        val future: Future<*>?
        if (client.extraParamsSupported) {
            val pendingPurchasesEnabled = client.pendingPurchasesEnabled
            val pendingPurchasesSupported = client.pendingPurchasesSupported
            val libraryVersion = client.libraryVersion
            // Extra parameters for the buy intent
            val bundle = Bundle()
            // The library version is always sent. Every other key is added only when its value is
            // non-zero, non-empty or true.
            bundle.putString("playBillingLibraryVersion", libraryVersion)
            val prorationMode = flowParams.prorationMode
            if (prorationMode != 0) {
                bundle.putInt("prorationMode", prorationMode)
            }
            if (!TextUtils.isEmpty(flowParams.accountId)) {
                bundle.putString("accountId", flowParams.accountId)
            }
            if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId)
            }
            if (flowParams.vrPurchaseFlow) {
                bundle.putBoolean("vr", true)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(*arrayOf<String?>(null))))
            }
            if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                bundle.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null)
            }
            // Pending purchases are requested only when the client both enables and supports them.
            if (pendingPurchasesEnabled && pendingPurchasesSupported) {
                bundle.putBoolean("enablePendingPurchases", true)
            }
            // offerIdTokens, offerIds, offerTypes and serializedDocids each get one entry per SKU,
            // even an empty one, so index i matches skuList[i]. skuDetailsTokens skips empty
            // tokens and may be shorter. The has* flags record whether any entry is non-empty, and
            // a list is sent only when its flag is set.
            val skuDetailsTokens = ArrayList<String>()
            val offerIdTokens = ArrayList<String>()
            val offerIds = ArrayList<String>()
            val offerTypes = ArrayList<Int>()
            val serializedDocids = ArrayList<String>()
            var hasOfferIdToken = false
            var hasOfferId = false
            var hasOfferType = false
            var hasSerializedDocid = false
            for (i in 0 until skuList.size) {
                val details = skuList[i]
                if (!details.parsedJson.optString("skuDetailsToken").isEmpty()) {
                    skuDetailsTokens.add(details.parsedJson.optString("skuDetailsToken"))
                }
                val originalJson = details.originalJson
                var offerIdToken = ""
                // offer_id_token is read by re-parsing originalJson; malformed JSON leaves it as
                // "" instead of stopping the flow.
                try {
                    offerIdToken = JSONObject(originalJson).optString("offer_id_token")
                } catch (ignored: JSONException) {
                }
                val offerId = details.parsedJson.optString("offer_id")
                // optInt returns 0 when the key is missing, and 0 counts as no offer type.
                val offerType = details.parsedJson.optInt("offer_type")
                val serializedDocid = details.parsedJson.optString("serializedDocid")
                offerIdTokens.add(offerIdToken)
                hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                offerIds.add(offerId)
                hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                offerTypes.add(offerType)
                // Offer types [0, 2] set the flag, and the whole list [0, 2], zeros included, is
                // sent below.
                hasOfferType = hasOfferType or (offerType != 0)
                hasSerializedDocid = hasSerializedDocid or !TextUtils.isEmpty(serializedDocid)
                serializedDocids.add(serializedDocid)
            }
            if (!skuDetailsTokens.isEmpty()) {
                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
            }
            if (hasOfferIdToken) {
                // Offer tokens need client.offerIdTokenSupported; without it the flow stops before any request is
                // sent.
                if (!client.offerIdTokenSupported) {
                    val result = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED
                    client.notifyPurchasesUpdated(result)
                    return result
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
            }
            if (hasOfferId) {
                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
            }
            if (hasOfferType) {
                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
            }
            if (hasSerializedDocid) {
                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
            }
            // This local flag comes from firstSku, not from flowParams.hasSkuPackageName, and it
            // feeds the apiVersion choice below.
            val hasSkuPackageName: Boolean
            if (!TextUtils.isEmpty(firstSku.skuPackageName)) {
                bundle.putString("skuPackageName", firstSku.skuPackageName)
                hasSkuPackageName = true
            } else {
                hasSkuPackageName = false
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("accountName", null)
            }
            if (skuList.size > 1) {
                // Holds size - 1 entries taken from index 1 onward, because the first SKU is sent
                // as the request's main SKU.
                val additionalSkus = ArrayList<String>(skuList.size - 1)
                val additionalSkuTypes = ArrayList<String>(skuList.size - 1)
                for (i in 1 until skuList.size) {
                    additionalSkus.add(skuList[i].sku)
                    additionalSkuTypes.add(skuList[i].type)
                }
                bundle.putStringArrayList("additionalSkus", additionalSkus)
                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
            }
            // PROXY_PACKAGE comes from the intent that launched the shop activity. When present,
            // its name and installed versionName are sent. A package that is not installed gets
            // the literal "package not found".
            if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
                bundle.putString("proxyPackage", proxyPackage)
                try {
                    bundle.putString(
                        "proxyPackageVersion",
                        client.applicationContext.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                    )
                } catch (ignored: PackageManager.NameNotFoundException) {
                    bundle.putString("proxyPackageVersion", "package not found")
                }
            }
            // Billing API version used for the buy intent request
            val apiVersion = if (client.skuPackageNameSupported && hasSkuPackageName) {
                15
            } else if (client.pendingPurchasesEnabled) {
                9
            } else {
                if (flowParams.vrPurchaseFlow) 7 else 6
            }
            future = client.executeAsync(BuyIntentExtraParamsRequest(client, apiVersion, firstSku, skuType, flowParams, bundle), 5000L, null, client.uiThreadHandler)
        } else {
            future = client.executeAsync(BuyIntentRequest(client, firstSku, skuType), 5000L, null, client.uiThreadHandler)
        }

        try {
            // Blocks the click-handling thread for up to 5000 ms. A null future or result bundle
            // raises NullPointerException, which the last catch turns into SERVICE_DISCONNECTED.
            val resultBundle = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
            val responseCode = BillingHelper.getResponseCodeFromBundle(resultBundle, "BillingClient")
            val debugMessage = BillingHelper.getDebugMessageFromBundle(resultBundle, "BillingClient")
            if (responseCode != 0) {
                // The capacity 52 is 41 characters of fixed text plus 11, the longest int text
                // ("-2147483648").
                BillingHelper.logWarn(
                    "BillingClient",
                    StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString()
                )
                val result = BillingResult()
                result.responseCode = responseCode
                result.debugMessage = debugMessage
                client.notifyPurchasesUpdated(result)
                return result
            }
            // On success the PendingIntent from BUY_INTENT is passed to ProxyBillingActivity,
            // which is started from the shop activity. This path returns OK without calling
            // notifyPurchasesUpdated.
            val intent = Intent(activity, ProxyBillingActivity::class.java)
            intent.putExtra("BUY_INTENT", resultBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
            activity.startActivity(intent)
        } catch (ignored: TimeoutException) {
            BillingHelper.logWarn(
                "BillingClient",
                StringBuilder(skusText.length + 68).append("Time out while launching billing flow: ; for sku: ")
                    .append(skusText).append("; try to reconnect").toString()
            )
            val result = BillingResults.SERVICE_TIMEOUT
            client.notifyPurchasesUpdated(result)
            return result
        } catch (ignored: CancellationException) {
            BillingHelper.logWarn(
                "BillingClient",
                StringBuilder(skusText.length + 68).append("Time out while launching billing flow: ; for sku: ")
                    .append(skusText).append("; try to reconnect").toString()
            )
            val result = BillingResults.SERVICE_TIMEOUT
            client.notifyPurchasesUpdated(result)
            return result
        } catch (ignored: Exception) {
            BillingHelper.logWarn(
                "BillingClient",
                StringBuilder(skusText.length + 69).append("Exception while launching billing flow: ; for sku: ")
                    .append(skusText).append("; try to reconnect").toString()
            )
            val result = BillingResults.SERVICE_DISCONNECTED
            client.notifyPurchasesUpdated(result)
            return result
        }
        return BillingResults.OK
    }
}
