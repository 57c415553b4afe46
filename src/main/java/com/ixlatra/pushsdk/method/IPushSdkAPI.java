/*
 * Public SDK surface: start and stop the SDK, read the client id and SDK version, and bind or
 * unbind a user. The start, stop, bind and unbind operations return a ResultCode.
 */
package com.ixlatra.pushsdk.method;

import android.content.Context;

import com.ixlatra.pushsdk.model.ResultCode;

/**
 * SDK对外接口
 */
public interface IPushSdkAPI {
    // 启动SDK，configFile为日志目录，isOnlineServer选择线上/测试GSLB
    ResultCode startPushSdk(Context context, IPushCallback callback, String configFile, boolean isOnlineServer);

    ResultCode stopPushSdk();

    String getClientId();

    String getSdkVersion();

    ResultCode bindUser(String appId, String appKey, String userId, String password, String clientId, String appVersion);

    ResultCode unBindUser();
}
