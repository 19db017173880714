// Stand-in for Google Play Billing Library 4's consume request, under the obfuscated name its caller uses.
package c.d.a.a;

import java.util.concurrent.Callable;

public final class t implements Callable<Void> {
    private final b client;
    private final f params;
    private final g listener;

    public t(b client, f params, g listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        com.android.billingclient.api.BillingResult result = client.consume(params.a);
        client.c.post(() -> listener.a(result, params.a));
        return null;
    }
}
