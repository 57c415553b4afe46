/*
 * Builds the device model with its spaces removed, then a slash, then the OS release string.
 */
package com.mimeria.talnet.utils;

import android.os.Build;

public class util {

    /**
     * 机型和系统版本，作为请求头 "android" 的值，如 "Pixel7/14"
     */
    public static String getAndroidModel() {
        return Build.MODEL.replace(" ", "") + "/" + Build.VERSION.RELEASE;
    }
}
