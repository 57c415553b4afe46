/*
 * Retrofit endpoints of a push access point, each taking caller-supplied headers: bind with a JSON
 * body, unbind through query parameters only, vendor lookup, message status report and
 * notification channel config. Replies are RestResult or a typed response holding state plus
 * content.
 */
package com.ixlatra.pushsdk.api;

import com.ixlatra.pushsdk.model.PushMessgaReportBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推送服务(接入点)：绑定/解绑用户、选择厂商通道、通知渠道配置、消息回执。
 * osVer 由调用方做过URL编码
 */
public interface PushServerApi {
    @POST("v1/user/bind")
    Call<RestResult> bindUser(@HeaderMap Map<String, String> headers, @Body BindUserInfoReq body);

    @DELETE("v1/user/bind")
    Call<RestResult> unbindUser(@HeaderMap Map<String, String> headers, @Query("appid") String appId
            , @Query("userid") String userId, @Query("cid") String clientId, @Query("sn") String sn);

    /**
     * encoded = true makes Retrofit insert osver exactly as given, without escaping it a second
     * time.
     */
    @GET("v1/vendor")
    Call<RestGetVendorResp> getPushVender(@HeaderMap Map<String, String> headers
            , @Query("appid") String appId, @Query("userid") String userId, @Query("cid") String clientId
            , @Query("sdkver") String sdkVer, @Query("romtype") String romType
            , @Query(value = "osver", encoded = true) String osVer);

    /**
     * The body is a PushMessgaReportBody of taskId, userId and venderId.
     */
    @POST("v1/msg/status")
    Call<RestResult> reportMsgStatus(@HeaderMap Map<String, String> headers, @Body PushMessgaReportBody body);

    @GET("v1/channels")
    Call<RestGetChannelsConfResp> getChannelsConfig(@HeaderMap Map<String, String> headers
            , @Query("appid") String appId, @Query("cid") String clientId, @Query("appver") String appVersion
            , @Query("sdkver") String sdkVer, @Query(value = "osver", encoded = true) String osVer
            , @Query("romtype") String romType);
}
