// Stand-in for Google Play Billing Library 4: ProxyBillingActivity, which shows Play's purchase screen.
// No payment can be made here: it answers the running purchase flow unpaid (USER_CANCELED) and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BillingClientImpl.live != null) BillingClientImpl.live.notifyPurchasesUpdated(new BillingResult(1, "User canceled"));
        finish();
    }
}
