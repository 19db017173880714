// Stand-in for Google Play Billing Library 4's internal helper (com.google.android.gms.internal.play_billing),
// under the obfuscated name its caller uses: reads Play's answer bundles and logs.
package c.h.b.b.f.i;

import android.os.Bundle;
import android.util.Log;

public final class a {
    /** The response code of an answer bundle; 6 (ERROR) without one. */
    public static int a(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String d(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
