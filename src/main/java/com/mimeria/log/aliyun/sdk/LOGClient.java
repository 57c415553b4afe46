/*
 * asyncPostLog and asyncPostCachedLog validate their request and pass the JSON to post; the timer
 * task postCachedRecords does the same for stored records. post checks the network policy, builds
 * a signed request through buildRequest and sign, and enqueues it on OkHttp. IO errors and 5xx
 * replies are retried, a 200 reply succeeds, and anything else goes to fail. The cache timer and
 * its task are static and shared by all clients, while sendingRecords belongs to each client and
 * marks stored records whose upload is in flight.
 */
package com.mimeria.log.aliyun.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mimeria.log.aliyun.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.mimeria.log.aliyun.sdk.core.callback.CompletedCallback;
import com.mimeria.log.aliyun.sdk.request.PostCachedLogRequest;
import com.mimeria.log.aliyun.sdk.request.PostLogRequest;
import com.mimeria.log.aliyun.sdk.result.PostLogResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 日志服务客户端：把日志组 JSON 以 POST {endpoint}/logstores/{logStore}/shards/lb 发出，
 * Host 为 {project}.{endpoint 的主机}，请求按 AccessKey 做 HMAC-SHA1 签名。
 * 失败（含网络不符合 connectType）的日志在 cachable 时存入 SLSDatabaseManager，每 cachePeriod 秒重发一次，成功后删除。
 */
public class LOGClient {
    /**
     * Sent as a header and included in the signed string, so both must carry the same value.
     */
    private static final String API_VERSION = "0.6.0";
    private static final String CONTENT_TYPE = "application/json";
    /**
     * At most this many stored records are sent per timer run.
     */
    private static final int CACHE_BATCH = 30;
    /**
     * A single daemon thread, so timer runs never overlap and the thread does not keep the process
     * alive.
     */
    private static final ScheduledExecutorService CACHE_TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "SLSCacheUpload");
        thread.setDaemon(true);
        return thread;
    });
    //只有最新的客户端定时发送缓存
    private static ScheduledFuture<?> cacheTask;

    private final Context context;
    private final HttpUrl endpoint;
    private final PlainTextAKSKCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final OkHttpClient httpClient;
    /**
     * add returns false for an id that is already present, which prevents a record still in flight
     * from being sent twice.
     */
    private final Set<Long> sendingRecords = ConcurrentHashMap.newKeySet();

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.context = context.getApplicationContext();
        // HttpUrl.get throws IllegalArgumentException for a malformed endpoint, so construction
        // fails early.
        this.endpoint = HttpUrl.get(endpoint);
        this.credentialProvider = credentialProvider;
        this.conf = conf;
        Dispatcher dispatcher = new Dispatcher();
        // Limits concurrent calls to maxConcurrentRequest; OkHttp's separate per-host limit keeps
        // its default.
        dispatcher.setMaxRequests(conf.getMaxConcurrentRequest());
        httpClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // Under the class lock, the newest cachable client replaces the shared schedule.
        // cancel(false) lets a batch that is already running finish.
        if (conf.isCachable()) {
            synchronized (LOGClient.class) {
                if (cacheTask != null) {
                    cacheTask.cancel(false);
                }
                long period = conf.getCachePeriod();
                // Fixed delay: with a period of 30, the first run comes 30 s after construction
                // and each later run 30 s after the previous one ends.
                cacheTask = CACHE_TIMER.scheduleWithFixedDelay(this::postCachedRecords, period, period, TimeUnit.SECONDS);
            }
        }
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        // Bad input is reported by throwing synchronously; the callback only receives outcomes of
        // the upload itself.
        if (request == null || request.getLogGroup() == null) {
            throw new LogException("InvalidParameter", "log group is null", null);
        }
        post(request.getProject(), request.getLogStore(), request.getLogGroup().LogGroupToJsonString(), request, callback, null);
    }

    public void asyncPostCachedLog(PostCachedLogRequest request, CompletedCallback<PostCachedLogRequest, PostLogResult> callback) throws LogException {
        // TextUtils.isEmpty rejects both null and "".
        if (request == null || TextUtils.isEmpty(request.getJsonString())) {
            throw new LogException("InvalidParameter", "log content is empty", null);
        }
        post(request.getProject(), request.getLogStore(), request.getJsonString(), request, callback, null);
    }

    private void postCachedRecords() {
        // An exception would end the periodic task, so it is only logged.
        try {
            // This runs on the timer thread, and a RuntimeException from the database ends only
            // this run.
            List<LogEntity> records = SLSDatabaseManager.getInstance().queryRecordFromDB(CACHE_BATCH);
            for (LogEntity record : records) {
                if (sendingRecords.add(record.getId())) {
                    // Request and callback are null, so the outcome shows only in the database and
                    // in sendingRecords.
                    post(record.getProject(), record.getStore(), record.getJsonString(), null, null, record);
                }
            }
        } catch (RuntimeException e) {
            SLSLog.logError("LOGClient", "post cached logs failed", e);
        }
    }

    /**
     * cached 为数据库里的记录时，成功后删除它，失败则留在库里等下次。
     */
    private <R> void post(final String project, final String store, final String json, final R request,
                          final CompletedCallback<R, PostLogResult> callback, final LogEntity cached) {
        // A disallowed or missing network follows the same failure path as an HTTP error. New logs
        // are cached when cachable, and a stored record is freed for the next run.
        if (!isNetworkAllowed()) {
            fail(project, store, json, request, callback, cached,
                    new LogException("NetworkUnavailable", "network is not available for log upload", null));
            return;
        }
        httpClient.newCall(buildRequest(project, store, json)).enqueue(new Callback() {
            // The counter lives in this Callback object, which is reused for every cloned call. It
            // therefore counts all retries of one log, whether they came from IO errors or from
            // 5xx replies.
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                // Post-increment: with maxErrorRetry 2, the first and second failures see 0 and 1
                // and retry, while the third sees 2 and fails.
                if (retried++ < conf.getMaxErrorRetry()) {
                    // A Call can run only once, so a clone is enqueued at once, without any delay.
                    call.clone().enqueue(this);
                } else {
                    fail(project, store, json, request, callback, cached, new LogException("NetworkError", e.getMessage(), e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Defaults to "" when the reply has no request id.
                String requestId = response.header("x-log-requestid", "");
                String body;
                try {
                    // The body is read before close, and finally closes the response even if
                    // reading throws.
                    body = response.body() != null ? response.body().string() : "";
                } finally {
                    response.close();
                }
                // Only 200 counts as success; any other 2xx goes to the failure branch.
                if (response.code() == 200) {
                    // The row is deleted before its id is released, so a concurrent timer run
                    // cannot pick it up again.
                    if (cached != null) {
                        SLSDatabaseManager.getInstance().deleteRecordFromDB(cached);
                        sendingRecords.remove(cached.getId());
                    }
                    if (callback != null) {
                        callback.onSuccess(request, new PostLogResult(requestId));
                    }
                } else if (response.code() >= 500 && retried++ < conf.getMaxErrorRetry()) {
                    call.clone().enqueue(this);
                } else {
                    // With no JSON error body, a 403 reply gives "HttpError403" with the raw body
                    // as the message.
                    String errorCode = "HttpError" + response.code();
                    String message = body;
                    try {
                        // An error body that is JSON with an errorCode replaces both the code and
                        // the message.
                        JSONObject error = JSON.parseObject(body);
                        if (error != null && error.containsKey("errorCode")) {
                            errorCode = error.getString("errorCode");
                            message = error.getString("errorMessage");
                        }
                    } catch (RuntimeException ignored) {
                        // not a JSON error body
                    }
                    fail(project, store, json, request, callback, cached, new LogException(errorCode, message + " (request " + requestId + ")", null));
                }
            }
        });
    }

    /**
     * Shared failure path: it logs a warning, settles the cache and then notifies the callback.
     */
    private <R> void fail(String project, String store, String json, R request, CompletedCallback<R, PostLogResult> callback,
                          LogEntity cached, LogException exception) {
        SLSLog.logWarn("LOGClient", "post log failed: " + exception.getErrorCode() + " " + exception.getMessage());
        // A stored record stays in the database and is only unmarked, so the next timer run
        // retries it without a duplicate row. Only new logs are inserted, and only when cachable.
        if (cached != null) {
            sendingRecords.remove(cached.getId());
        } else if (conf.isCachable()) {
            LogEntity entity = new LogEntity();
            // The new row keeps the endpoint, project and store so it can be sent again later.
            entity.setEndPoint(endpoint.toString());
            entity.setProject(project);
            entity.setStore(store);
            SLSDatabaseManager.getInstance().insertRecordIntoDB(entity.cloneLogEntity(json));
        }
        if (callback != null) {
            callback.onFailure(request, exception);
        }
    }

    private boolean isNetworkAllowed() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // With no connection, no policy allows an upload.
        if (info == null || !info.isConnected()) {
            return false;
        }
        // WWAN_OR_WIFI accepts any connected type, while WIFI_ONLY needs TYPE_WIFI.
        return conf.getConnectType() != ClientConfiguration.NetworkPolicy.WIFI_ONLY
                || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private Request buildRequest(String project, String store, String json) {
        // The same bytes feed the MD5, the bodyrawsize header and the request body, so all three
        // agree.
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String resource = "/logstores/" + store + "/shards/lb";
        // Upper-case hex of the body's MD5, 32 characters, signed and sent as Content-MD5.
        String contentMd5 = hex(digest("MD5", body));
        // Created per call, since SimpleDateFormat is not thread-safe. Locale.US keeps the day and
        // month names in English, and the time zone is forced to GMT.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // Canonical x-log-* headers, sorted by name.
        String logHeaders = "x-log-apiversion:" + API_VERSION + "\n"
                + "x-log-bodyrawsize:" + body.length + "\n"
                + "x-log-signaturemethod:hmac-sha1\n";
        // Method, MD5, content type, date, the x-log-* lines and the resource are joined by
        // newlines. Any header listed here must be sent below with the same value, or the
        // signature will not match.
        String stringToSign = "POST\n" + contentMd5 + "\n" + CONTENT_TYPE + "\n" + date + "\n" + logHeaders + resource;
        // The port is added only when it differs from the scheme default: an https endpoint on 443
        // gives "{project}.{host}", while one on 8443 gives "{project}.{host}:8443".
        String host = project + "." + endpoint.host() + (endpoint.port() != HttpUrl.defaultPort(endpoint.scheme()) ? ":" + endpoint.port() : "");
        // The connection goes to the endpoint's host while the Host header names the project host.
        // encodedPath replaces any path the endpoint had.
        return new Request.Builder()
                .url(endpoint.newBuilder().encodedPath(resource).build())
                .header("Host", host)
                .header("Date", date)
                .header("Content-MD5", contentMd5)
                .header("x-log-apiversion", API_VERSION)
                .header("x-log-bodyrawsize", String.valueOf(body.length))
                .header("x-log-signaturemethod", "hmac-sha1")
                .header("Authorization", "LOG " + credentialProvider.getAccessKeyId() + ":" + sign(stringToSign))
                .post(RequestBody.create(MediaType.get(CONTENT_TYPE), body))
                .build();
    }

    /**
     * HMAC-SHA1 keyed with the secret's UTF-8 bytes, then Base64 with NO_WRAP, so the
     * Authorization header stays on one line.
     */
    private String sign(String stringToSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentialProvider.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any JCA failure, such as a missing algorithm, becomes an unchecked exception on the
            // calling thread.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two upper-case hex digits per byte; for a Byte argument, %02X prints negative values
     * unsigned, so -1 gives "FF" and 10 gives "0A".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
