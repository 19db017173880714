// Stand-in for Google Play Billing Library 4's BillingClientImpl (used by app/vip/billing), together with the Play
// service it talks to: it connects at once, lists this app's in-app products, answers every purchase flow unpaid (see
// ProxyBillingActivity), reports the purchases the account owns (BillingClient.ownedPurchases, empty unless a test
// adds one) and consumes them.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {

    /** The app's in-app products as set up in the Play Console: id, title, description, price, micros. */
    static final String[][] PRODUCTS = {
            {"1cmmd", "VIP会员1个月", "30天免广告畅读", "US$0.99", "990000"},
            {"2mmd", "VIP会员3个月", "90天免广告畅读", "US$2.99", "2990000"},
            {"3mmd", "VIP会员6个月", "180天免广告畅读", "US$4.99", "4990000"},
            {"4mmd", "VIP会员12个月", "365天免广告畅读", "US$8.99", "8990000"}};

    /** The client whose purchase flow ProxyBillingActivity answers. */
    public static BillingClientImpl live;

    public final String libraryVersion = "4.0.0";
    public final Context applicationContext;
    public final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /** Features of the connected Play service. */
    public boolean subscriptionsSupported, extraParamsSupported, pendingPurchasesEnabled, offerIdTokenSupported,
            skuPackageNameSupported, multiItemPurchasesSupported, pendingPurchasesSupported;

    private final PurchasesUpdatedListener listener;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private boolean ready;

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        applicationContext = context.getApplicationContext();
        this.listener = listener;
    }

    /** Reports a purchase-flow result that carries no purchase. */
    public void notifyPurchasesUpdated(BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** The result for a request that could not be started. */
    public BillingResult connectionErrorResult() {
        return new BillingResult(ready ? -3 : -1, ready ? "Timeout" : "Service disconnected");
    }

    /** The handler of the calling thread, the UI thread's when it has no looper. */
    public Handler callingThreadHandler() {
        return Looper.myLooper() == null ? uiThreadHandler : new Handler(Looper.myLooper());
    }

    /** Runs task on a worker thread; onTimeout runs on handler when it has not finished in time. */
    public Future<?> executeAsync(Callable<?> task, long timeout, Runnable onTimeout, Handler handler) {
        Future<?> future = executor.submit(task);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeout);
        }
        return future;
    }

    /** Play's answer to a buy-intent request: the product must exist; the purchase screen then follows. */
    Bundle buyIntent(SkuDetails sku) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 4);
        for (String[] product : PRODUCTS) {
            if (product[0].equals(sku.getSku())) bundle.putInt("RESPONSE_CODE", 0);
        }
        return bundle;
    }

    /** Consumes an owned purchase by its token; 8 (ITEM_NOT_OWNED) when the account does not own it. */
    BillingResult consume(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                ownedPurchases.remove(purchase);
                return new BillingResult(0, "");
            }
        }
        return new BillingResult(8, "Item not owned");
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        live = this;
        ready = subscriptionsSupported = extraParamsSupported = pendingPurchasesEnabled = pendingPurchasesSupported = true;
        uiThreadHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener skuListener) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            for (String[] product : PRODUCTS) {
                if (SkuType.INAPP.equals(params.skuType) && params.skusList.contains(product[0])) {
                    list.add(new SkuDetails("{\"productId\":\"" + product[0] + "\",\"type\":\"inapp\",\"title\":\"" + product[1]
                            + "\",\"description\":\"" + product[2] + "\",\"price\":\"" + product[3]
                            + "\",\"price_amount_micros\":" + product[4] + ",\"price_currency_code\":\"USD\"}"));
                }
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        uiThreadHandler.post(() -> skuListener.onSkuDetailsResponse(new BillingResult(0, ""), list));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>(ownedPurchases);
        uiThreadHandler.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(0, ""), list));
    }
}
