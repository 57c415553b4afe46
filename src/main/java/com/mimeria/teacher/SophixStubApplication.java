/*
 * Application subclass that starts the Sophix hot-patch manager as early as attachBaseContext,
 * tags patches with the app version name and logs every load status it reports.
 */
package com.mimeria.teacher;

import android.content.Context;

import com.mimeria.log.DLog;
import com.mimeria.teacher.utils.CommontUtil;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * 清单里的 Application：热修复查询在 attachBaseContext 里进行，其余初始化都在 MainApplication。
 * patchCode 记下最近一次补丁状态码，MainApplication 在应用退到后台且状态码为 12（需重启生效）
 * 时安全重启进程。
 */
public class SophixStubApplication extends MainApplication {

    private static final String TAG = "SophixStubApplication";

    /**
     * 最近一次补丁加载的状态码
     */
    public static int patchCode;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super runs first so the base context exists before setContext(this) and the version-name
        // lookup.
        initSophix();
    }

    private void initSophix() {
        SophixManager.getInstance().setContext(this)
                .setAppVersion(CommontUtil.getAppVersionName(this))
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // Overwritten on every status callback, so only the latest code is kept.
                        patchCode = code;
                        DLog.i(TAG, "sophix mode=" + mode + " code=" + code + " info=" + info + " version=" + handlePatchVersion);
                    }
                })
                .initialize();
        // The patch query is made only after initialize has set up the manager.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }
}
