/*
 * Answers build and install questions from the application context that ContextUtils holds. These
 * cover debuggable or not, the API environment, version name and code, device id, and whether the
 * package passes signature verification. Only the verification result is cached, since it is the
 * costly one.
 */
package com.mimeria.teacher.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.garrora.ms.security.ApkVerify;
import com.mimeria.log.utils.DeviceIdUtil;

/**
 * 安装包信息：版本、设备号、构建类型、环境，以及是否官方版本（安装包签名校验）。
 */
public class ApkManager {

    /**
     * Cached verification result. null means not yet checked. Access goes through the synchronized
     * isOfficialVersion.
     */
    private static Boolean officialVersion;

    private static Context context() {
        return ContextUtils.getContext();
    }

    /**
     * @return 不可调试的包（release 构建）为 true
     */
    public static boolean isRelease() {
        Context context = context();
        if (context == null) {
            // With no context yet, the build is treated as release.
            return true;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * @return 当前接口环境是否正式环境
     */
    public static boolean isOnlineEnviron() {
        return EnvirUtils.URL_TYPE_ONLINE.equals(EnvirUtils.getUrlType());
    }

    /**
     * 官方版本：安装包签名校验（ApkVerify）通过。校验库加载不了时按非官方版本处理。
     */
    public static synchronized boolean isOfficialVersion() {
        // Returns false without caching, so a later call made once a context exists still runs the
        // check.
        if (context() == null) {
            return false;
        }
        if (officialVersion == null) {
            try {
                officialVersion = ApkVerify.isCheckSuccess(context());
            } catch (LinkageError e) {
                officialVersion = false;
            }
        }
        return officialVersion;
    }

    public static String getAppVersionName() {
        return CommontUtil.getAppVersionName(context());
    }

    public static int getAppVersionCode() {
        return CommontUtil.getAppVersionCode(context());
    }

    public static String getDeviceID() {
        return DeviceIdUtil.getDeviceId(context());
    }
}
