/*
 * Pairs a version-check screen with its presenter. The presenter runs the update check and push
 * registration, then reports the check through exactly one of the View's two callbacks.
 */
package com.mimeria.teacher.update;

import com.mimeria.teacher.entity.model.VersionCheckBean;

/**
 * 版本更新检查与推送登记。
 */
public interface AppVersionContract {

    interface View {
        /**
         * 有新版本
         */
        void needUpdateVersion(VersionCheckBean versionCheckBean);

        /**
         * 已是最新版本
         */
        void lastVersion();
    }

    interface Presenter {
        /**
         * @param showProgress 用户主动检查时为 true，显示加载框
         */
        void checkVersionUpdate(int schoolId, boolean showProgress);

        void pushLogin(String deviceId);

        void pushLogout();
    }
}
