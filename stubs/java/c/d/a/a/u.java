// Stand-in for Google Play Billing Library 4's buy-intent request, under the obfuscated name its caller uses.
package c.d.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class u implements Callable<Bundle> {
    private final b client;
    private final SkuDetails sku;

    public u(b client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku);
    }
}
