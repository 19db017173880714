// Stand-in for Google Play Billing Library 4's BillingFlowParams, under the obfuscated name and fields its
// caller (BuyClickListener) uses: a vr flag, b account id, c old sku token, d profile id, e proration, f skus, g vr.
package c.d.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class d {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
