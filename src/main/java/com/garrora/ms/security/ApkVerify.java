/*
 * Loads the native ms-security library on class load and exposes its boolean check.
 */
package com.garrora.ms.security;

import android.content.Context;

public class ApkVerify {
    static {
        System.loadLibrary("ms-security");
    }

    public native static boolean isCheckSuccess(Context context);
}
