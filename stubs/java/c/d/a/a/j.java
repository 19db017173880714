// Stand-in for Google Play Billing Library 4's SkuDetailsResponseListener, under the obfuscated name its caller uses.
package c.d.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j {
    void a(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
