/*
 * Looks up the public IP on a new background thread for each call and reports it to the caller's
 * Handler, so the result arrives on that handler's looper thread. getIp performs a blocking GET
 * with ten-second connect and read timeouts, reads the whole body and trims it. A non-200 status
 * or any exception becomes null, and asyncGetIp then sends nothing. The single shared instance
 * holds no state, so concurrent calls do not interfere.
 */
package com.mimeria.log.aliyun.sdk.utils;

import android.os.Handler;
import android.os.Message;

import com.mimeria.log.aliyun.sdk.SLSLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 查询本机公网 IP：GET 给定地址，返回体即 IP 文本，结果以 what = 1530101、obj = IP 字符串发给 handler；失败时不发消息。
 * 系统属性 log.ip.url 设置时，用它替代调用方给的地址（让测试和本机运行指向本机服务）。
 */
public class IPService {
    public static final int HANDLER_MESSAGE_GETIP_CODE = 1530101;
    private static final IPService instance = new IPService();

    public static IPService getInstance() {
        return instance;
    }

    public void asyncGetIp(final String url, final Handler handler) {
        // The property is read when asyncGetIp is called, not when the thread runs.
        final String target = System.getProperty("log.ip.url", url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = getIp(target);
                // With a null handler the request still runs, but its result is discarded.
                if (ip != null && handler != null) {
                    // obtainMessage takes a pooled Message and sets what to the code and obj to
                    // the IP string.
                    Message message = handler.obtainMessage(HANDLER_MESSAGE_GETIP_CODE, ip);
                    handler.sendMessage(message);
                }
            }
        }, "IPService").start();
    }

    private String getIp(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // trim strips surrounding whitespace such as a trailing newline, so the handler
                // receives only the address text.
                return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            SLSLog.logWarn("IPService", "get ip failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the early null return.
                connection.disconnect();
            }
        }
    }
}
