/*
 * Keeps one process-wide push controller that remembers whether push is enabled, starts the push
 * SDK, and binds or unbinds the user. init must run first: it loads the enabled flag from the
 * "is_start_push" preference and clears the started marker, and startPush silently does nothing
 * until a Context is set. startAndBindUser switches the flag on, starts the SDK only if it has not
 * been started since init, and then binds. stopPush saves false and unbinds, and startOrStop
 * switches between these two according to the current flag.
 */
package com.mimeria.teacher.push;

import android.content.Context;

import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.ixlatra.pushsdk.MixPush;

import java.io.File;

public class MsPushManager {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private boolean isOpen = true; //是否开启推送
    private boolean isStartPush = false; //是否已经启动

    public void init(Context context) {
        this.mContext = context;
        isStartPush = false;
        // Defaults to true when the preference was never written, so a fresh install starts with
        // push enabled.
        isOpen = SPHelper.getInstance().getBoolean("is_start_push", true);
    }

    /**
     * 启动推送
     */
    public void startPush() {
        if (mContext == null) {
            return;
        }
        if (isOpen) {
            // Set before the SDK call so that startAndBindUser skips starting again until the next
            // init.
            isStartPush = true;
            // When both storage permissions are granted, the SDK gets a log directory under the
            // app's external files dir; otherwise it gets null for that path.
            if (PermissionUtil.checkPushGrantedPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                String pushLogPath = mContext.getExternalFilesDir(null).getPath() + "/pushsdk";
                File captureDir = new File(pushLogPath);
                if (!captureDir.exists()) {
                    captureDir.mkdir();
                }
                MixPush.getInstance().startPushSdk(mContext, new PushMessageCallback(), pushLogPath, true);
            }else {
                MixPush.getInstance().startPushSdk(mContext, new PushMessageCallback(), null, true);
            }
        }
    }

    /**
     * Updates the in-memory flag and persists it, so the next init restores the same choice.
     */
    public void setIsStart(boolean isStart) {
        isOpen = isStart;
        SPHelper.getInstance().putBoolean("is_start_push", isStart);
    }

    public boolean getIsStart() {
        return isOpen;
    }

    /**
     * 停止推送
     */
    public void stopPush() {
        // Only the flag and the binding change; isStartPush stays true, so a later
        // startAndBindUser binds again without restarting the SDK.
        setIsStart(false);
        MixPush.getInstance().unBindUser();
    }

    /**
     * 绑定用户
     */
    public void bindUser() {
        if (isOpen) {
            // The environment type "3" selects the second credential pair, and any other value
            // selects the first. Nothing is bound while push is disabled.
            if (!EnvirUtils.getUrlType().equals("3")) {
                MixPush.getInstance().bindUser("YOUR_PUSH_APP_ID_1", "YOUR_PUSH_APP_KEY_1", null, null, null, "v0.1");
            } else {
                MixPush.getInstance().bindUser("YOUR_PUSH_APP_ID_2", "YOUR_PUSH_APP_KEY_2", null, null, null, "v0.1");
            }
        }
    }

    public void startOrStop() {
        if (isOpen) {
            stopPush();
        } else {
            startAndBindUser();
        }
    }

    /**
     * The flag is set first because bindUser checks it; without that, re-enabling would start the
     * SDK but skip binding.
     */
    public void startAndBindUser() {
        setIsStart(true);
        if (!isStartPush)
            startPush();
        bindUser();
    }

    private static class SingletonHolder {
        private static MsPushManager instance = new MsPushManager();
    }

    private MsPushManager() {
        // While the holder class initialises, instance is still null, so this check passes; any
        // later construction, for example by reflection, throws.
        if (SingletonHolder.instance != null) {
            throw new IllegalStateException();
        }
    }

    public static MsPushManager getInstance() {
        // The holder class loads on the first call, and the JVM runs class initialisation once, so
        // only one instance is ever created.
        return SingletonHolder.instance;
    }
}
