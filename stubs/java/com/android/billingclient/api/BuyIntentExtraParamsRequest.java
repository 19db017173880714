// Stand-in for Google Play Billing Library 4's buy-intent request with extra params.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Ignores every argument but client and sku; call returns client.buyIntent(sku).
 */
public final class BuyIntentExtraParamsRequest implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails sku;

    public BuyIntentExtraParamsRequest(BillingClientImpl client, int apiVersion, SkuDetails sku, String skuType,
                                       BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku);
    }
}
