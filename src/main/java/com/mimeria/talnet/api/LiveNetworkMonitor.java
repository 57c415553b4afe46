package com.mimeria.talnet.api;

import android.content.Context;

import com.mimeria.talnet.utils.NetworkUtil;

/**
 * Asks the system for the current connection state on every request.
 */
public class LiveNetworkMonitor implements NetworkMonitor {

    private final Context applicationContext;

    public LiveNetworkMonitor(Context context) {
        applicationContext = context.getApplicationContext();
    }

    @Override
    public boolean isConnected() {
        return NetworkUtil.isNetworkConnected(applicationContext);
    }
}
