// Stand-in for Google Play Billing Library 4's buy-intent request with extra params, under the obfuscated name
// its caller uses.
package c.d.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class b0 implements Callable<Bundle> {
    private final b client;
    private final SkuDetails sku;

    public b0(b client, int apiVersion, SkuDetails sku, String skuType, d params, Bundle extraParams) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku);
    }
}
