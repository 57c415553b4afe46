/*
 * Adapts the OPPO PushManager SDK to the IPushBase interface used by the rest of the push layer.
 * register runs only in the main process. It stores the callback, hands it to OppoPushSevice,
 * reads the app key and secret from manifest meta-data and asks PushManager to register. The
 * asynchronous onRegister result saves the register ID under "key_oppo_token" and forwards it to
 * the callback. unregister, pause and resume pass through to PushManager, and unregister also
 * reports the unregistration and drops the callback. getInstance hands out one shared instance, so
 * mCallback is state shared between register and unregister calls.
 */
package com.ixlatra.pushsdk.vender.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.ixlatra.pushsdk.MixPush;
import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.method.IPushBase;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.ManifestUtils;
import com.ixlatra.pushsdk.utils.ProcessUtils;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;

import org.apache.log4j.Logger;

public class OPush implements IPushBase {
    private static final String TAG = "OPush";

    private static OPush instance;

    private Logger logger = Logger.getLogger(MixPush.class);

    private Context mContext;

    /**
     * Set by register and cleared by unregister; the PushAdapter reads it only when the register
     * result arrives, so a result that comes after unregister is not forwarded.
     */
    private IInternalPushCallback mCallback = null;

    /**
     * Lazily creates the shared instance, with a check inside the synchronized block so concurrent
     * first calls create only one.
     */
    public static OPush getInstance() {
        if (instance == null) {
            synchronized (OPush.class) {
                if (instance == null) {
                    instance = new OPush();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(final Context context, boolean disableAtFrequent, IInternalPushCallback callback) {
        // Calls from any other process return at once and leave mContext and mCallback untouched,
        // so registration takes effect only in the main process.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        logger.info("oppo->register");
        mContext = context;
        mCallback = callback;
        // When PushManager reports no support, the callback is already stored but is never given
        // to OppoPushSevice, and no registration is attempted.
        if (!PushManager.isSupportPush(context)) {
            logger.error("The current platform does not support oppo push.");
            return;
        }

        if (mCallback != null) {
            OppoPushSevice.registerCallback(mCallback);
        }

        // Both values come from application meta-data entries named OPPO_APPKEY and
        // OPPO_APPSECRET, and registration goes ahead only when both are non-empty.
        String appKey = ManifestUtils.readMetaDataFromApplication(context, "OPPO_APPKEY");
        String appSecret = ManifestUtils.readMetaDataFromApplication(context, "OPPO_APPSECRET");

        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            PushManager.getInstance().register(context, appKey, appSecret, new PushAdapter() {

                @Override
                public void onRegister(int responseCode, String registerID) {
                    // 0 means the push service started successfully
                    if (responseCode == 0) {
                        logger.info("start oppo push success, state:" + responseCode);
                        // An empty registerID on success falls back to PushManager.getRegisterID;
                        // only when that is also empty is the failure logged and the callback
                        // skipped.
                        if(!TextUtils.isEmpty(registerID)) {
                            logger.info("register --> oppo pushId: " + registerID);
                            // The token is saved before the callback runs, so it is kept even when
                            // no callback was supplied.
                            SharedPreferencesUtils.setParam(context, "key_oppo_token", registerID);
                            if (mCallback != null) {
                                mCallback.onRegister(context, registerID, PushVendor.OPPO);
                            }

                        } else {
                            registerID = PushManager.getInstance().getRegisterID();
                            if(!TextUtils.isEmpty(registerID)) {
                                logger.info("register --> oppo pushId: " + registerID);
                                SharedPreferencesUtils.setParam(context, "key_oppo_token", registerID);
                                if (mCallback != null) {
                                    mCallback.onRegister(context, registerID, PushVendor.OPPO);
                                }

                            } else {
                                logger.error("register --> oppo pushId is null or empty, pushId:" + registerID);
                            }
                        }
                    } else {
                        logger.error("start oppo push failed, state:" + responseCode);
                    }
                }
            });
        } else {
            logger.error("appkey:" + appKey + " or appsecret:"
                    + (TextUtils.isEmpty(appSecret) ? appSecret : "***") + " is invalid");
        }
    }

    @Override
    public void unregister(Context context){
        logger.info("oppo->unregister");
        // The callback hears of the unregistration before it is dropped, so a later register has
        // to pass a callback again for results to be forwarded.
        PushManager.getInstance().unRegister();
        if (mCallback != null) {
            mCallback.onUnRegister(context, PushVendor.OPPO);
        }
        mCallback = null;
    }

    @Override
    public void resume(Context context) {
        logger.info("oppo->resumePush");
        // resume and pause only forward to PushManager; they leave the stored callback and token
        // untouched.
        PushManager.getInstance().resumePush();
    }

    @Override
    public void pause(Context context) {
        logger.info("oppo->pausePush");
        PushManager.getInstance().pausePush();
    }

    @Override
    public PushVendor getPushVendor() {
        return PushVendor.OPPO;
    }
}
