// Stand-in for Google Play Billing Library 4's PurchasesResponseListener, under the obfuscated name its caller uses.
package c.d.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
