// Stand-in for Google Play Billing Library 4's consume request.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * Consumes via client.consume, then posts the result to listener on the UI thread.
 */
public final class ConsumeRequest implements Callable<Void> {
    private final BillingClientImpl client;
    private final ConsumeParams params;
    private final ConsumeResponseListener listener;

    public ConsumeRequest(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result = client.consume(params.purchaseToken);
        client.uiThreadHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
        return null;
    }
}
