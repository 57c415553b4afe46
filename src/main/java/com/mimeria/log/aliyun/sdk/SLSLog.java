/*
 * Thin wrapper over android.util.Log that drops every message until enableLog is called, after
 * which output cannot be turned off again. Each message goes through String.valueOf, so a null
 * message prints as "null" instead of throwing.
 */
package com.mimeria.log.aliyun.sdk;

import android.util.Log;

/**
 * 控制台日志，enableLog 之后才输出
 */
public class SLSLog {
    /**
     * volatile so that a call to enableLog on one thread is seen by the logging calls on other
     * threads.
     */
    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
