// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), which no registry serves.
// The Play service is stood in by BillingClientImpl: it answers every purchase flow unpaid.
package com.android.billingclient.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BillingClient {

    /** The purchases the Play account owns. Empty; only a test's own call adds one. */
    public static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract boolean isReady();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike the library, which throws IllegalArgumentException when no listener was set or
         * enablePendingPurchases was not called, this build never checks either.
         */
        public BillingClient build() {
            return new BillingClientImpl(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
