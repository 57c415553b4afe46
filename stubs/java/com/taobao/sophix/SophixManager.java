/*
 * Stand-in for the Sophix hot-fix client (com.taobao.sophix), which no registry serves and whose
 * patch service cannot be reached. No hot fix is ever loaded: a query reports to the listener that
 * there is no patch, and nothing asks for a relaunch. Only the members the app calls are here.
 */
package com.taobao.sophix;

import android.app.Application;
import android.os.Process;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** mode reported to the listener for a patch query */
    public static final int MODE_QUERY = 1;
    /** code: the service has no patch for this app version */
    public static final int CODE_NO_PATCH = 1;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application application;
    private String appVersion;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.application = application;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (application == null) {
            throw new IllegalStateException("setContext must be called before initialize");
        }
        initialized = true;
    }

    /**
     * Asks for a patch of the app version. There is never one, so the listener hears CODE_NO_PATCH.
     */
    public void queryAndLoadNewPatch() {
        if (!initialized) {
            throw new IllegalStateException("initialize must be called before queryAndLoadNewPatch");
        }
        if (listener != null) {
            listener.onLoad(MODE_QUERY, CODE_NO_PATCH, "no patch for version " + appVersion, 0);
        }
    }

    /**
     * Ends the app process so that a loaded patch takes effect on the next start.
     */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
