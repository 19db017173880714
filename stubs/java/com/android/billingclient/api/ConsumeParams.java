// Stand-in for Google Play Billing Library 4's ConsumeParams.
package com.android.billingclient.api;

public final class ConsumeParams {
    public String purchaseToken;
}
