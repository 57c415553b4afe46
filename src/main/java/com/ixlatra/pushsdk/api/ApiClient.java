/*
 * Builds Retrofit service proxies for the GSLB and push servers from a host, port and scheme. Each
 * call creates a fresh Retrofit over a copy of one shared OkHttpClient, so every proxy keeps the
 * 10-second connect and read timeouts while setting its own retry-on-connection-failure.
 */
package com.ixlatra.pushsdk.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按服务地址创建GSLB/推送服务的Retrofit接口
 */
public class ApiClient {
    /**
     * Clients made with newBuilder() share this client's connection pool and dispatcher, so
     * per-call copies do not open separate pools.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static PushServerApi getPushApi(String host, String port, boolean isHttps, boolean isRetry) {
        return create(host, port, isHttps, isRetry).create(PushServerApi.class);
    }

    public static GslbServerApi getGslbRestApi(String host, String port, boolean isHttps, boolean isRetry) {
        return create(host, port, isHttps, isRetry).create(GslbServerApi.class);
    }

    private static Retrofit create(String host, String port, boolean isHttps, boolean isRetry) {
        String baseUrl = (isHttps ? "https://" : "http://") + host + ":" + port + "/";
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(sClient.newBuilder().retryOnConnectionFailure(isRetry).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
