/*
 * Handles a tap on a pushed notification without showing any screen. onCreate reads the extras the
 * notification carried and, when a "_psurl_" URL is present, reports the click to it through
 * ClickCallbackUtils on an asynchronous HTTP call. It then broadcasts the "payload" value to this
 * app's own package under the NOTIFY_CLICKED action. onResume finishes the activity at once, so
 * all the work happens in the one onCreate pass.
 */
package com.ixlatra.pushsdk.vender.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlatra.pushsdk.model.ClickCallbackData;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.ClickCallbackUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class NoDisplayActivity extends Activity {
    private static Logger logger = Logger.getLogger(NoDisplayActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 获取Intent **/
        Intent intent = getIntent();
        /** 获取Bundle **/
        Bundle bundle = intent.getExtras();
        // With no extras there is neither a payload nor a callback URL, so the method returns
        // before any report or broadcast, and onResume still closes the activity.
        if (bundle == null) {
            logger.error("payload is null!");
            return;
        }

        String psId = bundle.getString("payload");
        String psUrl = bundle.getString("_psurl_");
        // The click report runs only when a callback URL is present; the broadcast below happens
        // either way.
        if (!TextUtils.isEmpty(psUrl)) {
            Context context = getApplicationContext();
            // Defaults to the OPPO vendor code, and a "_psvid_" extra overrides it: "7" gives 7,
            // while text that Integer.parseInt rejects is logged and the default stays.
            int psvid = PushVendor.OPPO.getIntValue();
            try {
                String psvidStr = bundle.getString("_psvid_");
                if (!TextUtils.isEmpty(psvidStr)) {
                   psvid = Integer.parseInt(psvidStr);
                }
            } catch (Exception e){
                logger.error("parse psvid failed!");
            }

            ClickCallbackData.SingleClick singleClick = ClickCallbackUtils.buildSingleClick(context, psUrl, psvid);
            // buildSingleClick can return null, and then no report is sent.
            if (singleClick != null) {
                ClickCallbackUtils.clickCallback(singleClick, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        logger.error("click callback failed!");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closing the response releases the OkHttp connection; the body is never
                        // read.
                        response.close();
                        logger.error("click callback success!");
                    }
                });
            }
        }

        Intent cIntent = new Intent("com.ixlatra.push.NOTIFY_CLICKED");
        Bundle extras = new Bundle();
        // psId is null when the bundle has no "payload" entry, and unlike the receiver in the vivo
        // package this broadcast is sent anyway.
        extras.putString("com.ixlatra.push.MESSAGE_PAYLOAD", psId);
        cIntent.putExtras(extras);
        // setPackage limits delivery to receivers inside this app.
        cIntent.setPackage(getPackageName());
        sendBroadcast(cIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing as soon as the activity reaches the foreground means it never stays on screen.
        finish();
    }
}
