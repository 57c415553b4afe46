/*
 * Calls the SDK makes to the host app: messages, clicks and custom messages as PushMsgEntity, the
 * client id, and the outcome of bind and unbind as a success flag plus a ResultCode.
 */
package com.ixlatra.pushsdk.method;

import android.content.Context;

import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.ResultCode;

/**
 * SDK回调给App的接口
 */
public interface IPushCallback {
    void onMessage(Context context, PushMsgEntity pushMsgEntity);

    void onMessageClicked(Context context, PushMsgEntity pushMsgEntity);

    void onCustomMessage(Context context, PushMsgEntity pushMsgEntity);

    void onReceiveClientId(Context context, String clientId);

    void onBind(Context context, boolean isOk, ResultCode resultCode);

    void onUnbind(Context context, boolean isOk, ResultCode resultCode);
}
