// Stand-in for Google Play Billing Library 4's ConsumeResponseListener, under the obfuscated name its caller uses.
package c.d.a.a;

import com.android.billingclient.api.BillingResult;

public interface g {
    void a(BillingResult billingResult, String purchaseToken);
}
