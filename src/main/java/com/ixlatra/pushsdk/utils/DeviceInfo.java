/*
 * Caches the brand, an OS string and ANDROID_ID in static fields. Each init overwrites them, and
 * the getters return null before the first init.
 */
package com.ixlatra.pushsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息，sn 取 ANDROID_ID
 */
public class DeviceInfo {
    private static String sBrand;
    private static String sOSver;
    private static String sSn;

    public static void init(Context context) {
        sBrand = Build.BRAND;
        // A release of "13" gives "Android 13".
        sOSver = "Android " + Build.VERSION.RELEASE;
        sSn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return sBrand;
    }

    public static String getOSver() {
        return sOSver;
    }

    public static String getSn() {
        return sSn;
    }
}
