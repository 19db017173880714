/*
 * Static device lookups on a Context.
 */
package com.beldebex.k17reader_sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Utils {

    /**
     * True when either the calling process or this app holds the permission.
     */
    public static boolean checkHasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 运营商名称 */
    public static String getProvider(Context context) {
        // Reads the SIM operator name from TelephonyManager.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    public static String getAndroidID(Context context) {
        // Reads ANDROID_ID from Settings.Secure through the content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
