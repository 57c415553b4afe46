/*
 * Calls a vendor channel makes into the SDK: registration and unregistration with the PushVendor
 * involved, received, custom and clicked messages as PushMsgEntity, and a received client id.
 */
package com.ixlatra.pushsdk.method;

import android.content.Context;

import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.PushVendor;

/**
 * 各厂商通道回调给SDK的接口
 */
public interface IInternalPushCallback {
    void onRegister(Context context, String regId, PushVendor pushVendor);

    void onUnRegister(Context context, PushVendor pushVendor);

    void onMessage(Context context, PushMsgEntity pushMessage);

    void onCustomMessage(Context context, PushMsgEntity pushMessage);

    void onMessageClicked(Context context, PushMsgEntity pushMessage);

    void onReceiveClientId(Context context, String regId);
}
