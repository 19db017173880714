// Stand-in for Google Play Billing Library 4's buy-intent request.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * skuType is ignored; call returns client.buyIntent(sku).
 */
public final class BuyIntentRequest implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails sku;

    public BuyIntentRequest(BillingClientImpl client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku);
    }
}
