/*
 * Contract for a vendor channel: register with a flag and the IInternalPushCallback to report to,
 * unregister, resume, pause, and report its PushVendor.
 */
package com.ixlatra.pushsdk.method;

import android.content.Context;

import com.ixlatra.pushsdk.model.PushVendor;

/**
 * 厂商推送通道的统一接口
 */
public interface IPushBase {
    void register(Context context, boolean disableAtFrequent, IInternalPushCallback callback);

    void unregister(Context context);

    void resume(Context context);

    void pause(Context context);

    PushVendor getPushVendor();
}
