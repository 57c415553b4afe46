package com.ixlatra.pushsdk.vender.emui;

import android.content.Context;
import android.text.TextUtils;

import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.method.IPushBase;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;

import org.apache.log4j.Logger;

/**
 * 华为推送通道。华为推送SDK不在本工程中：token 由其token服务交给 onToken，缓存在 "key_huawei_token"，
 * 并和 OPush 一样通过 IInternalPushCallback.onRegister 报给SDK；register 时把已缓存的 token 再报一次。
 */
public class HuaweiPush implements IPushBase {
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
        logger.info("huawei->register");
        mCallback = callback;
        String token = (String) SharedPreferencesUtils.getParam(context, "key_huawei_token", "");
        if (!TextUtils.isEmpty(token)) {
            onToken(context, token);
        } else {
            logger.error("register --> huawei token not received yet");
        }
    }

    // 华为推送下发(或更新) token
    public void onToken(Context context, String token) {
        logger.info("register --> huawei pushId: " + token);
        SharedPreferencesUtils.setParam(context, "key_huawei_token", token);
        if (mCallback != null) {
            mCallback.onRegister(context, token, PushVendor.EMUI);
        }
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
