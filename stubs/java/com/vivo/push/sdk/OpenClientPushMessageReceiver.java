/*
 * Stand-in for the vivo push SDK receiver com.vivo.push.sdk.OpenClientPushMessageReceiver (not
 * served). It turns the broadcast com.vivo.pushclient.action.RECEIVE into the two callbacks the
 * project overrides. Extras of that broadcast in this stand-in: "command" = "click" (with
 * "content" and the Bundle "params" of the notification's custom params) or "regid" (with
 * "regId").
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if ("click".equals(command)) {
            Map<String, String> params = null;
            Bundle bundle = intent.getBundleExtra("params");
            if (bundle != null) {
                params = new HashMap<>();
                for (String key : bundle.keySet()) {
                    params.put(key, bundle.getString(key));
                }
            }
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("content"), params));
        } else if ("regid".equals(command)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
