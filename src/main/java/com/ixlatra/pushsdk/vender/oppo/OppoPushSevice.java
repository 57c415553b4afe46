/*
 * Receives messages delivered through the OPPO PushService. Each of the three message kinds goes
 * first to the base class for handling and is then logged as JSON through GsonUtils when debug
 * logging is on. OPush sets the static callback through registerCallback during register, and
 * unregisterCallback clears it. The message handlers here do not read it.
 */
package com.ixlatra.pushsdk.vender.oppo;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.utils.GsonUtils;

import org.apache.log4j.Logger;

public class OppoPushSevice extends PushService {
    private static final String TAG = "OppoPushSevice";

    private Logger logger = Logger.getLogger(OppoPushSevice.class);

    /**
     * Static, so the value set by OPush is shared by every service instance the system creates.
     */
    private static IInternalPushCallback mCallback = null;

    public static void registerCallback(IInternalPushCallback callback) {
        mCallback = callback;
    }

    public static void unregisterCallback() {
        mCallback = null;
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        // The isDebugEnabled check keeps the message from being serialised when debug output is
        // off.
        if (logger.isDebugEnabled()) {
            logger.debug("processMessage ---> receive commandMessage: " + GsonUtils.GsonString(commandMessage));
        }
    }

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        if (logger.isDebugEnabled()) {
            logger.debug("processMessage ---> receive AppMessage: " + GsonUtils.GsonString(message));
        }
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Unlike the other two overloads, this one passes the application context to the base
        // class.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        if(logger.isDebugEnabled()) {
            logger.debug("processMessage---> receive SptDataMessage:" + GsonUtils.GsonString(sptDataMessage));
        }
    }
}
