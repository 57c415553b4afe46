/*
 * Stand-in for the vivo push SDK client com.vivo.push.PushClient, which no registry serves. It has
 * only the members this project calls. turnOnPush() reports state 0 and makes a registration id
 * available through getRegId(): the stand-in creates it for the app once and keeps it in its own
 * preferences (the real SDK gets one from the vendor's cloud). turnOffPush() reports state 0.
 */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {
    private static PushClient sInstance;

    private final SharedPreferences mPrefs;

    private PushClient(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("vivo_push_stub", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (mPrefs.getString("regId", null) == null) {
            mPrefs.edit().putString("regId", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return mPrefs.getString("regId", null);
    }
}
