/*
 * Builds JSON log records for SDK events and posts them to the log server asynchronously.
 * createApiRequestLogInfo puts the fields into a map, adds device data from DeviceInfo when it
 * gets a context, and serializes the map with GsonUtils. reportLogByDomain sends such a string
 * only after sContext is set and NetworkUtils reports a connection. A failed upload is written to
 * the local log and not retried.
 */
package com.ixlatra.pushsdk.utils;

import android.content.Context;

import com.ixlatra.pushsdk.PushConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;

/**
 * SDK运行日志上报到日志服务(PushConfig 的日志服务地址)，失败只记本地日志
 */
public class LogReportUtils {
    private static Logger logger = Logger.getLogger(LogReportUtils.class);
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Must be set before reportLogByDomain sends anything; while it is null, every report is
     * dropped.
     */
    public static Context sContext;
    public static String sAppId;
    public static String sUserId;
    public static String sTraceId;
    public static String sCip;

    // type: 0 接口请求，520 厂商通道注册id，521 收到消息
    public static String createApiRequestLogInfo(String appId, String userId, int type, String cip
            , String host, String traceId, Object data, Context context) {
        Map<String, Object> log = new HashMap<>();
        log.put("appId", appId);
        log.put("userId", userId);
        log.put("type", type);
        log.put("cip", cip);
        log.put("host", host);
        log.put("traceId", traceId);
        log.put("os", 1);
        // Device fields are added only when a context is given, and DeviceInfo.init reads them
        // again on every call.
        if (context != null) {
            DeviceInfo.init(context);
            log.put("brand", DeviceInfo.getBrand());
            log.put("osVer", DeviceInfo.getOSver());
            log.put("sn", DeviceInfo.getSn());
        }
        log.put("time", System.currentTimeMillis());
        log.put("data", data);
        return GsonUtils.GsonString(log);
    }

    public static void reportLogByDomain(String logInfo) {
        // State 0 means no connected network, so the log is dropped rather than queued.
        if (sContext == null || NetworkUtils.getNetworkState(sContext) == 0) {
            return;
        }
        // The path is appended with no separator, so the result depends on how the base URL from
        // PushConfig ends.
        Request request = new Request.Builder()
                .url(PushConfig.getLogServerUrl() + "v1/log/report")
                .post(RequestBody.create(JSON, logInfo))
                .build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.error("report log failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the call's outcome matters here. Closing the response releases the
                // connection, and non-2xx replies are not logged.
                response.close();
            }
        });
    }
}
