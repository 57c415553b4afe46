/*
 * Retrofit endpoints of the GSLB server: one returns a push access point for an app and user, and
 * the other returns backup IPs as a raw string. Both take caller-supplied headers and the app id
 * as a query parameter.
 */
package com.ixlatra.pushsdk.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * GSLB服务：分配推送接入点，下发加密的备用IP
 */
public interface GslbServerApi {
    @GET("v1/gslb/accesspoint")
    Call<RestPushAccessPointResp> getPushAccessPoint(@HeaderMap Map<String, String> headers
            , @Query("appid") String appId, @Query("user") String user);

    // 返回体为json字符串，内容为加密的 LocalBackupIpInfo.BackupIpEntity
    @GET("v1/gslb/backupips")
    Call<String> getBackupIps(@HeaderMap Map<String, String> headers, @Query("appid") String appId);
}
