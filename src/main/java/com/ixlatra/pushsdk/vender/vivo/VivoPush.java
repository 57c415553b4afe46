/*
 * Adapts the vivo PushClient SDK to IPushBase. register saves the callback and shares it with
 * PushMessageReceiverImpl. On a new thread it then initialises PushClient and turns push on, and
 * when the SDK reports state 0 the current reg ID is stored under "key_vivo_token" and passed to
 * the callback. unregister clears the receiver's callback, turns push off, reports the
 * unregistration and drops the local callback. getInstance hands out one shared instance, which
 * holds mCallback across these calls.
 */
package com.ixlatra.pushsdk.vender.vivo;

import android.content.Context;

import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.method.IPushBase;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import org.apache.log4j.Logger;

public class VivoPush implements IPushBase {
    private static final String TAG = "VivoPush";

    /**
     * volatile, so the double-checked getInstance never hands out a partly built object to another
     * thread.
     */
    private static volatile VivoPush instance;

    private Logger logger = Logger.getLogger(VivoPush.class);

    private Context mContext;

    private IInternalPushCallback mCallback = null;


    public static VivoPush getInstance() {
        if (instance == null) {
            synchronized (VivoPush.class) {
                if (instance == null) {
                    instance = new VivoPush();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(final Context context, boolean disableAtFrequent, IInternalPushCallback callback) {

        logger.info("vivo->register");
        mContext = context;
        // Unlike OPush, register has no main-process check, so it runs in whichever process calls
        // it.
        mCallback = callback;
        if (mCallback != null) {
            PushMessageReceiverImpl.registerCallback(mCallback);
        }
        // initialize and turnOnPush run off the calling thread, and register returns before any
        // result, which arrives later through onStateChanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushClient.getInstance(context).initialize();
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // State 0 is success; any other value is logged and nothing is stored or
                        // forwarded.
                        if (state != 0) {
                            logger.error("start vivo push failed ,state:" + state);
                        } else {
                            logger.info("start vivo push success, state:" + state);
                            String token = PushClient.getInstance(context).getRegId();
                            // Only null is rejected here, so an empty reg ID would still be stored
                            // and forwarded.
                            if (token != null) {
                                logger.info("register --> vivo pushId: " + token);
                                SharedPreferencesUtils.setParam(context, "key_vivo_token", token);
                                // mCallback is read when the state arrives, so an unregister in
                                // between stops the callback from running.
                                if (mCallback != null) {
                                    mCallback.onRegister(context, token, PushVendor.VIVO);
                                }
                            } else {
                                logger.error("register --> vivo pushId is null");
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void unregister(Context context) {
        logger.info("vivo->unregister");
        // With the receiver's callback cleared first, a reg ID that arrives from this point on is
        // not forwarded.
        PushMessageReceiverImpl.unregisterCallback();
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // The turn-off state is only logged; unregister does not wait for it and reports
                // the unregistration straight away.
                logger.info("stop vivo push, state:" + state);
            }
        });
        if (mCallback != null) {
            mCallback.onUnRegister(context, PushVendor.VIVO);
        }
        mCallback = null;
    }


    @Override
    public void pause(final Context context) {

    }

    @Override
    public void resume(final Context context) {
    }


    @Override
    public PushVendor getPushVendor() {
        return PushVendor.VIVO;
    }
}
