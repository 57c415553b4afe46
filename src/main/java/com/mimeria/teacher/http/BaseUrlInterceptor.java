/*
 * Rewrites the scheme, host and port of requests aimed at the startup base URL so they reach the
 * base URL EnvirUtils currently holds, keeping path and query. All other requests pass through
 * unchanged.
 */
package com.mimeria.teacher.http;

import com.mimeria.talnet.HttpUtil;
import com.mimeria.teacher.utils.EnvirUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 非正式环境的包才加：Retrofit 只在启动时按 HttpUtil 的 baseUrl 建一次，登录页切换环境
 * （EnvirUtils.setBASEURL）后，发往原主机的请求在这里改发到当前环境的主机。
 */
public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both base URLs are parsed on every request, so an environment switch applies from the
        // next request onward.
        HttpUrl built = HttpUrl.parse(HttpUtil.getBaseUrl());
        HttpUrl current = HttpUrl.parse(EnvirUtils.getBASEURL());
        HttpUrl url = request.url();
        // A request is rewritten only if it matches the built host and port and does not already
        // match the current scheme, host and port. If either base URL fails to parse, nothing is
        // rewritten.
        if (built != null && current != null && url.host().equals(built.host()) && url.port() == built.port()
                && !(url.host().equals(current.host()) && url.port() == current.port() && url.scheme().equals(current.scheme()))) {
            HttpUrl newUrl = url.newBuilder()
                    .scheme(current.scheme())
                    .host(current.host())
                    .port(current.port())
                    .build();
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }
}
