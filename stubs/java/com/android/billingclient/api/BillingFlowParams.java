// Stand-in for Google Play Billing Library 4's BillingFlowParams, with the fields its caller (BuyClickListener) sets.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    /** Set when the first SKU names a package. */
    public boolean hasSkuPackageName;
    public String accountId;
    public String oldSkuPurchaseToken;
    public String obfuscatedProfileId;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
