/*
 * Keeps the application Context and a main-thread Handler in static fields, for code that has no
 * Context at hand. initContext must run first; until then getContext returns null and getString
 * returns the given fallback. postDelay creates the Handler itself if needed, so the runnables it
 * posts always run on the main thread.
 */
package com.mimeria.teacher.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ContextUtils {

    private static volatile ContextUtils instance;
    private static Context context;
    private static Handler mHandler;

    /**
     * Double-checked locking on the volatile field creates the single instance lazily.
     */
    public static ContextUtils getInstance() {
        if (instance == null) {
            synchronized (ContextUtils.class) {
                if (instance == null) {
                    instance = new ContextUtils();
                }
            }
        }
        return instance;
    }

    public static void initContext(Application application) {
        context = application.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId, String defaultV) {
        return context != null ? context.getString(resId) : defaultV;
    }

    public void postDelay(Runnable r, long del) {
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(r, del);
    }
}
