/*
 * Runs the in-app purchase shop: it connects a BillingClient, queries details for a fixed set of
 * product ids, lists them through GooglePurchaseAdapter and reports completed purchases through
 * VipShopViewModel. Purchases reach processPurchases from onPurchasesUpdated, and owned purchases
 * are queried in onResume once the client is ready. Each failed setup or lost connection schedules
 * another connection attempt with a doubling delay. skuDetails is lateinit and is read by
 * processPurchases, so it must be assigned before any purchase is processed.
 */
package com.brarotix.tuzibook.ui.vip

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.data.model.PurchasePayload
import com.brarotix.tuzibook.data.model.PurchaseReq
import com.brarotix.tuzibook.lib.ATH
import app.vip.billing.*
import com.brarotix.tuzibook.utils.json.GsonHolder
import kotlinx.android.synthetic.main.activity_vip_shop.*

class VipShopActivity :
    VMBaseActivity<VipShopViewModel>(R.layout.activity_vip_shop),
    PurchasesUpdatedListener, BillingClientStateListener {
    // Grows with each scheduled reconnect: 1000, 2000, 4000 ms and so on, up to a cap of 900000
    // ms.
    private var retryDelayMillis: Long = 1000 // 初始重连延迟为1秒
    lateinit var mBillingClient: BillingClient
    lateinit var adapter: GooglePurchaseAdapter
    private val productIds = setOf("1cmmd", "2mmd", "3mmd", "4mmd")
    lateinit var skuDetails: List<SkuDetails>  // 用于存储获取到的产品信息

    val resultEventTag = "VipShopResult"
    val handledPurchases = HashSet<Purchase>()

    override fun initViews(savedInstanceState: Bundle?) {
        // The activity itself receives purchase updates and, through startConnection, the setup
        // result.
        mBillingClient =
            BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        mBillingClient.startConnection(this)

        ATH.applyView(recycler_view)
        adapter = GooglePurchaseAdapter()
        // Clicks on a row's price button go to BuyClickListener.
        adapter.addChildClickViewIds(R.id.purchase_price)
        adapter.setOnItemChildClickListener(BuyClickListener(this))

        recycler_view.layoutManager = LinearLayoutManager(baseContext)
        recycler_view.adapter = adapter
    }


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any non-OK setup result schedules a reconnect and skips the product query.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Billing setup failed, reconnect later
            reconnectBillingClient()
            return
        }

        val skuList = ArrayList<String>()
        skuList.addAll(productIds)

        // Query the Skus
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        // Queries one-time (INAPP) products for every id in productIds; the result goes to
        // SkuDetailsListener.
        mBillingClient.querySkuDetailsAsync(params, SkuDetailsListener(this))
    }


    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Failed updates and a null purchase list are dropped without processing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        }
    }

    fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val purchaseState = purchase.purchaseState
            // Only purchases whose state equals 1 are reported; all others are skipped.
            if (purchaseState == 1) {
                // The first loaded product whose sku appears in the purchase's skus supplies the
                // price fields; with no match there is no payload, and the purchase is not
                // reported.
                val productItem =
                    skuDetails.firstOrNull {
                        purchase.skus.contains(it.sku)
                    }
                val payload =
                    if (productItem != null) {
                        PurchasePayload(
                            productItem.sku,
                            productItem.price,
                            productItem.priceAmountMicros,
                            productItem.priceCurrencyCode
                        )
                    } else {
                        null
                    }
                val purchaseReq =
                    payload?.let {
                        // The request carries the current user's id (null when nobody is signed
                        // in), the purchase's raw fields and the payload serialized to JSON.
                        PurchaseReq(
                            UserSession.currentUser?.userId,
                            purchase.orderId,
                            purchase.originalJson,
                            purchase.packageName,
                            purchase.purchaseState,
                            purchase.purchaseTime,
                            purchase.purchaseToken,
                            purchase.signature,
                            purchase.skus,
                            GsonHolder.gson.toJson(it)
                        )
                    }?.apply {
                        GsonHolder.gson.toJson(this)
                        GsonHolder.gson.toJson(UserSession.currentUser)
                    }

                purchaseReq?.let {
                    // The order is sent in the view model's scope, and a ConsumePurchaseAction for
                    // this purchase is passed to runAddBookOrder.
                    viewModel.launchRequest(
                        { viewModel.runAddBookOrder(
                            it,
                            ConsumePurchaseAction(this@VipShopActivity, purchase)
                        ) }
                    )
                }

            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The result goes to PurchasesListener; before setup has finished, nothing is queried.
        if (mBillingClient.isReady) {
            mBillingClient.queryPurchasesAsync(
                BillingClient.SkuType.INAPP,
                PurchasesListener(this)
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        reconnectBillingClient()
    }

    private fun reconnectBillingClient() {
        // With no Looper on the current thread, no retry is scheduled and the delay stays
        // unchanged.
        val handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed({
            mBillingClient.startConnection(this)
        }, retryDelayMillis)
        // 指数退避，增加重试延迟
        if (handler != null) {
            // Example: at 1000 this retry waits 1 s and the next will wait 2 s; after enough
            // failures, every retry waits 15 minutes.
            retryDelayMillis = Math.min(retryDelayMillis * 2, 900000L) // 最大延迟为15分钟
        }
    }

    override val viewModel by viewModels<VipShopViewModel> {
        defaultViewModelProviderFactory
    }

}
