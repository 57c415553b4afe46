/*
 * Stand-in for the HeyTap (OPPO) push SDK class com.heytap.mcssdk.PushManager, which no registry
 * serves. It has only the members this project calls. register() hands back a registration id
 * that this stand-in creates for the app once and keeps in its own preferences (the real SDK gets
 * one from the vendor's cloud). It delivers no messages, so pausePush/resumePush do nothing.
 */
package com.heytap.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.mcssdk.callback.PushAdapter;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private SharedPreferences mPrefs;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    // The stand-in is the push service, so every device supports it.
    public static boolean isSupportPush(Context context) {
        return true;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        mPrefs = context.getSharedPreferences("heytap_push_stub", Context.MODE_PRIVATE);
        String registerId = mPrefs.getString(appKey, null);
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(appKey, registerId).apply();
        }
        mPrefs.edit().putString("current", registerId).apply();
        callback.onRegister(0, registerId);
    }

    public String getRegisterID() {
        return mPrefs == null ? null : mPrefs.getString("current", null);
    }

    public void unRegister() {
        if (mPrefs != null) {
            mPrefs.edit().remove("current").apply();
        }
    }

    public void pausePush() {
    }

    public void resumePush() {
    }
}
