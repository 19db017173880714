// Stand-in for Google Play Billing Library 4's fixed BillingResults, under the obfuscated names its callers use.
package c.d.a.a;

import com.android.billingclient.api.BillingResult;

public final class p {
    public static final BillingResult f = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult g = new BillingResult(-2, "Client does not support offer_id_token.");
    public static final BillingResult i = new BillingResult(0, "");
    public static final BillingResult j = new BillingResult(-1, "Service disconnected.");
    public static final BillingResult k = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult l = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult m = new BillingResult(-2, "Client does not support multi-item purchases.");
}
