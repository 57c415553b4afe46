/*
 * Receives vivo push events: a notification click and a new registration ID. On a click it reads
 * the payload, callback URL and vendor code from the message params. It reports the click to the
 * URL through ClickCallbackUtils when one is present, and it broadcasts a non-empty payload to
 * this app under NOTIFY_CLICKED. On a new ID it stores the ID under "key_vivo_token" and passes it
 * to the static callback, which VivoPush sets in register and clears in unregister.
 */
package com.ixlatra.pushsdk.vender.vivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.model.ClickCallbackData;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.ClickCallbackUtils;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    private static Logger logger = Logger.getLogger(PushMessageReceiverImpl.class);

    /**
     * Static because the system creates receiver instances itself, so VivoPush can reach them only
     * through class state.
     */
    private static IInternalPushCallback mCallback = null;

    public static void registerCallback(IInternalPushCallback callback) {
        mCallback = callback;
    }
    public static void unregisterCallback() {
        mCallback = null;
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        logger.info("onNotificationMessageClicked -> notification message clicked: " + message.getContent());
        // The vendor code defaults to VIVO, and a numeric "_psvid_" param replaces it: "3" gives
        // 3, while an unparseable value is logged and ignored.
        int psvid = PushVendor.VIVO.getIntValue();
        String psid = null;
        String psurl = null;
        Map<String, String> params = message.getParams();
        // With no params, psid and psurl stay null, so there is neither a click report nor a
        // broadcast.
        if (params != null) {
            psid = params.get("payload");
            psurl = params.get("_psurl_");
            String psvidStr = params.get("_psvid_");
            if (!TextUtils.isEmpty(psvidStr)) {
                try {
                    psvid = Integer.parseInt(psvidStr);
                } catch (Exception e){
                    logger.error("parse psvid failed!");
                }
            }
        }

        if (!TextUtils.isEmpty(psurl)) {
            ClickCallbackData.SingleClick singleClick = ClickCallbackUtils.buildSingleClick(context, psurl, psvid);
            // A null SingleClick from buildSingleClick means nothing is sent.
            if (singleClick != null) {
                ClickCallbackUtils.clickCallback(singleClick, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        logger.error("click callback failed!");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        logger.error("click callback success!");
                        // Closing releases the OkHttp response without reading its body.
                        response.close();
                    }
                });
            }
        }

        // Unlike the activity in the oppo package, this skips the broadcast when the payload is
        // empty.
        if (!TextUtils.isEmpty(psid)) {
            Intent cIntent = new Intent("com.ixlatra.push.NOTIFY_CLICKED");
            Bundle extras = new Bundle();
            extras.putString("com.ixlatra.push.MESSAGE_PAYLOAD", psid);
            cIntent.putExtras(extras);
            cIntent.setPackage(context.getPackageName());
            context.sendBroadcast(cIntent);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        logger.info("onReceiveClientId -> pushId: " + regId);
        // regId is stored without any emptiness check and then forwarded only if a callback is
        // registered.
        SharedPreferencesUtils.setParam(context, "key_vivo_token", regId);
        if (mCallback != null) {
            mCallback.onRegister(context, regId, PushVendor.VIVO);
        }
    }

}
