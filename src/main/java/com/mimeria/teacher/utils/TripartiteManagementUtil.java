/*
 * Decides from SPHelper values whether third-party initialization must wait for privacy consent.
 * The stored values are the agreed policy version (-1 when absent), the latest server version and
 * the personal-info switch. needDelayInit reads all three, updateLastPolicyVersion can raise the
 * latest version, and authInit records consent and, only if init was delayed, tells
 * MainApplication to run it.
 */
package com.mimeria.teacher.utils;

import android.app.Application;
import android.content.Context;

import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.entity.model.PolicyBean;

/**
 * 隐私政策同意状态，决定第三方 SDK 等初始化是否要推迟到用户同意之后（MainApplication）。
 * 用户同意过的政策版本、服务端最新版本和“个人信息授权”开关存在 SPHelper。
 */
public class TripartiteManagementUtil {

    /**
     * Stored through SPHelper, so they are encrypted too when its encryption is on.
     */
    private static final String KEY_AGREED_POLICY_VERSION = "agreed_policy_version";
    private static final String KEY_LAST_POLICY_VERSION = "last_policy_version";
    private static final String KEY_PERSONAL_INFO_AUTH = "personal_info_auth";

    private static final TripartiteManagementUtil INSTANCE = new TripartiteManagementUtil();

    public static TripartiteManagementUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return 从未同意过隐私政策（首次启动）
     */
    public boolean isFirstLauncherAPP() {
        // -1 is the default for "never agreed"; authInit always stores 0 or more, which ends this
        // state.
        return SPHelper.getInstance().getInt(KEY_AGREED_POLICY_VERSION, -1) < 0;
    }

    /**
     * @return 用户还没同意最新的政策，或已关闭个人信息授权：初始化要推迟
     */
    public boolean needDelayInit() {
        // Example: agreed 2 and last 3 → true; agreed 3, last 3 and the switch on → false. The
        // switch counts as on when it was never stored.
        int agreed = SPHelper.getInstance().getInt(KEY_AGREED_POLICY_VERSION, -1);
        int last = SPHelper.getInstance().getInt(KEY_LAST_POLICY_VERSION, 0);
        return agreed < 0 || agreed < last || !SPHelper.getInstance().getBoolean(KEY_PERSONAL_INFO_AUTH, true);
    }

    /**
     * 用户同意了 policyVersion 版政策：记下同意，之前推迟的初始化现在进行。
     * 同意页显示的是当前的政策页面，所以同意也包括此时已知的服务端最新版本（PolicyService 可能在同意页打开后才返回）。
     */
    public void authInit(Application application, int policyVersion) {
        // Checked before the writes below, which would make needDelayInit false.
        boolean delayed = needDelayInit();
        // Stores the larger of policyVersion (at least 0) and the last known version. Example:
        // policyVersion 2 with last 3 stores 3; policyVersion -5 with last 0 stores 0.
        SPHelper.getInstance().putInt(KEY_AGREED_POLICY_VERSION, Math.max(Math.max(policyVersion, 0), SPHelper.getInstance().getInt(KEY_LAST_POLICY_VERSION, 0)));
        SPHelper.getInstance().putBoolean(KEY_PERSONAL_INFO_AUTH, true);
        // MainApplication.authInit runs only if initialization was delayed, so a user who already
        // agreed does not trigger it again.
        if (delayed) {
            ((MainApplication) application).authInit();
        }
    }

    /**
     * 记下服务端的最新政策版本；比用户同意过的新时，下次启动要重新同意。
     */
    public void updateLastPolicyVersion(Application application, Context context, PolicyBean policyBean) {
        if (policyBean != null) {
            // A null bean is ignored. Storing a version above the agreed one makes needDelayInit
            // return true from then on.
            SPHelper.getInstance().putInt(KEY_LAST_POLICY_VERSION, policyBean.getVersion());
        }
    }
}
