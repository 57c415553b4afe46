/*
 * Lazily created singleton EMUI channel behind IPushBase. It holds at most one callback, the one
 * from the latest register. unregister reports onUnRegister to that callback and then clears it,
 * so a second unregister reports nothing. resume and pause do nothing.
 */
package com.ixlatra.pushsdk.vender.emui;

import android.content.Context;

import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.method.IPushBase;
import com.ixlatra.pushsdk.model.PushVendor;

import org.apache.log4j.Logger;

/**
 * 华为推送通道。华为推送SDK不在本工程中，这个通道拿不到 token：register 只记下回调，不会回调 onRegister。
 */
public class HuaweiPush implements IPushBase {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HuaweiPush instance;

    private Logger logger = Logger.getLogger(HuaweiPush.class);

    private IInternalPushCallback mCallback = null;

    public static HuaweiPush getInstance() {
        if (instance == null) {
            synchronized (HuaweiPush.class) {
                if (instance == null) {
                    instance = new HuaweiPush();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(Context context, boolean disableAtFrequent, IInternalPushCallback callback) {
        logger.info("huawei->register: no huawei push SDK in this project, no token");
        // A later register replaces the earlier callback without notifying it.
        mCallback = callback;
    }

    @Override
    public void unregister(Context context) {
        logger.info("huawei->unregister");
        if (mCallback != null) {
            mCallback.onUnRegister(context, PushVendor.EMUI);
        }
        mCallback = null;
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public PushVendor getPushVendor() {
        return PushVendor.EMUI;
    }
}
