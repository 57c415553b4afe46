/*
 * OkHttp interceptor that times each request whose encoded path contains "interaction" and logs
 * its outcome once. All other requests pass straight through.
 */
package com.mimeria.teacher.log.http;

import com.mimeria.teacher.interaction.service.InteractionLogCode;
import com.mimeria.teacher.interaction.service.InteractionLoganManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 课中互动接口（路径含 interaction）的请求写入互动 Logan 日志：地址、HTTP 状态码和耗时；
 * 请求失败时状态码记为 -1。
 */
public class InteractionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // This is a plain substring test on the encoded path, so any path containing that text is
        // logged.
        if (!request.url().encodedPath().contains("interaction")) {
            return chain.proceed(request);
        }
        // The wall-clock span from here covers the rest of the chain, including later interceptors
        // and network time.
        long start = System.currentTimeMillis();
        String url = request.url().toString();
        try {
            Response response = chain.proceed(request);
            InteractionLoganManager.getInstance().WLog(InteractionLogCode.API_REQ, url, response.code(), System.currentTimeMillis() - start);
            return response;
        } catch (IOException e) {
            InteractionLoganManager.getInstance().WLog(InteractionLogCode.API_REQ, url, -1, System.currentTimeMillis() - start);
            // The exception is rethrown after logging so callers still see the failure.
            throw e;
        }
    }
}
