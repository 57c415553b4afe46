package com.ixlatra.pushsdk.vender.miui;

import android.content.Context;
import android.text.TextUtils;

import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.method.IPushBase;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;

import org.apache.log4j.Logger;

/**
 * 小米推送通道。小米推送SDK不在本工程中：token 由其token服务交给 onToken，缓存在 "key_mi_token"，
 * 并和 OPush 一样通过 IInternalPushCallback.onRegister 报给SDK；register 时把已缓存的 token 再报一次。
 */
public class MiPush implements IPushBase {
    private static volatile MiPush instance;

    private Logger logger = Logger.getLogger(MiPush.class);

    private IInternalPushCallback mCallback = null;

    public static MiPush getInstance() {
        if (instance == null) {
            synchronized (MiPush.class) {
                if (instance == null) {
                    instance = new MiPush();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(Context context, boolean disableAtFrequent, IInternalPushCallback callback) {
        logger.info("mi->register");
        mCallback = callback;
        String token = (String) SharedPreferencesUtils.getParam(context, "key_mi_token", "");
        if (!TextUtils.isEmpty(token)) {
            onToken(context, token);
        } else {
            logger.error("register --> mi token not received yet");
        }
    }

    // 小米推送下发(或更新) token
    public void onToken(Context context, String token) {
        logger.info("register --> mi pushId: " + token);
        SharedPreferencesUtils.setParam(context, "key_mi_token", token);
        if (mCallback != null) {
            mCallback.onRegister(context, token, PushVendor.MIUI);
        }
    }

    @Override
    public void unregister(Context context) {
        logger.info("mi->unregister");
        if (mCallback != null) {
            mCallback.onUnRegister(context, PushVendor.MIUI);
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
        return PushVendor.MIUI;
    }
}
