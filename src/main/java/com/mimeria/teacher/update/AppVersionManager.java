/*
 * Turns a version-check result into an update dialog that downloads the package, with a
 * notification while it downloads. The single shared instance holds no state, so callers may use
 * it from any screen.
 */
package com.mimeria.teacher.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.garrora.ms.update.config.UpdateConfig;
import com.garrora.ms.update.view.UpdateDialog;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.VersionCheckBean;
import com.mimeria.teacher.utils.kotlin.FileUtil;

/**
 * 新版本弹窗：按检查结果建 garrora 升级对话框（下载安装包、失败时转浏览器或应用市场）。
 */
public class AppVersionManager {

    /**
     * Eagerly created singleton with no fields, so every caller shares one stateless instance.
     */
    private static final AppVersionManager INSTANCE = new AppVersionManager();

    public static AppVersionManager getInstance() {
        return INSTANCE;
    }

    public void showUpdateVersionDialog(Activity activity, VersionCheckBean bean) {
        // Returns silently when the activity is gone or finishing, or when there is no download
        // URL. In those cases no dialog can be built or shown.
        if (activity == null || activity.isFinishing() || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        String title = activity.getString(R.string.update_dialog_title_base, bean.getVersion());
        UpdateConfig.Builder builder = UpdateConfig.newBuilder(bean.getUrl())
                .setDialog(title, bean.getContent())
                .setForceUpdate(bean.isForceUpdate())
                .setCanCancelDownload(!bean.isForceUpdate())
                .setFileProviderAuthority(FileUtil.FILE_PROVIDER_AUTHORITY)
                .setNotifyInfo(activity.getString(R.string.app_name), activity.getString(R.string.update_downloading_base))
                .setShowNotification(true);
        // The market URL is set only when official_url is present. Otherwise the builder keeps its
        // default.
        if (!TextUtils.isEmpty(bean.getOfficial_url())) {
            builder.setMarketUrl(bean.getOfficial_url());
        }
        AlertDialog dialog = new UpdateDialog().initDialog(activity, builder.build());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
