/*
 * Reports a notification click. buildSingleClick checks the URL and gathers client id, user id,
 * vender id, sn and the current time. clickCallback then posts that single click as a JSON list to
 * the URL, asynchronously, through one shared OkHttpClient.
 */
package com.ixlatra.pushsdk.utils;

import android.content.Context;

import com.ixlatra.pushsdk.model.ClickCallbackData;

import java.util.Collections;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 通知点击回执：POST到消息携带的 "_psurl_"
 */
public class ClickCallbackUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient sClient = new OkHttpClient();

    // url 不是http(s)地址时返回null
    public static ClickCallbackData.SingleClick buildSingleClick(Context context, String url, int vendorId) {
        // HttpUrl.parse returns null unless the string is a well-formed http or https URL, so any
        // other scheme yields null here.
        if (HttpUrl.parse(url) == null) {
            return null;
        }
        // DeviceInfo is initialised before getSn is read below.
        DeviceInfo.init(context);
        // Ids that were never stored come back as empty strings.
        String clientId = (String) SharedPreferencesUtils.getParam(context, "key_pspush_cid", "");
        String userId = (String) SharedPreferencesUtils.getParam(context, "key_pspush_id", "");
        return new ClickCallbackData.SingleClick(url, clientId, userId, vendorId, DeviceInfo.getSn()
                , System.currentTimeMillis());
    }

    public static void clickCallback(ClickCallbackData.SingleClick singleClick, Callback callback) {
        ClickCallbackData data = new ClickCallbackData(Collections.singletonList(singleClick));
        Request request = new Request.Builder()
                .url(singleClick.getUrl())
                .post(RequestBody.create(JSON, GsonUtils.GsonString(data)))
                .build();
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        // Request.Builder.url throws on an unparsable url, so clicks are expected to come from
        // buildSingleClick.
        sClient.newCall(request).enqueue(callback);
    }
}
