// Stand-in for Google Play Billing Library's helper (com.android.billingclient.util.BillingHelper): reads Play's answer
// bundles and logs.
package com.android.billingclient.util;

import android.os.Bundle;
import android.util.Log;

public final class BillingHelper {
    /** The response code of an answer bundle; 6 (ERROR) without one. */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        // A bundle without RESPONSE_CODE gives 6 here; the library assumes OK (0) then.
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
