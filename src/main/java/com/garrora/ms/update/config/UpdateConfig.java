/*
 * Holds the settings for one update prompt: dialog text and theme, download and market URLs,
 * FileProvider authority, notification text and behavior flags. A config is built with newBuilder
 * and the nested Builder. Its setters write straight into one UpdateConfig and return the builder
 * for chaining, and build() hands back that same object. Unset fields keep their declared
 * defaults: theme id -1, download cancellation and browser fallback on, notification, force update
 * and market preference off.
 */
package com.garrora.ms.update.config;

public class UpdateConfig {
    // 对话框标题
    private String mDialogTitle;
    // 对话框描述
    private String mDialogDes;
    // 强制更新
    private boolean isForceUpdate = false;
    // 对话框样式
    private int mThemeResId = -1;

    // 下载的地址
    private String mDownloadUrl;
    // 应用市场地址
    private String mMarketUrl;
    // 通知栏标题
    private String mNotifyTitle;
    // 通知栏描述
    private String mNotifyDes;
    // FileProvider 授权
    private String mFileProviderAuthority;
    // 显示通知栏（默认不显示）
    private boolean isNotify = false;
    // 优先跳转应用市场 (目前只适合华为、荣耀手机)
    private boolean isPreferAPPMarket = false;
    // 能否取消下载
    private boolean mCancelDownload = true;
    // 出错时能否通过浏览器来下载
    private boolean mCanBrowserDownloadByError = true;

    public String getDialogTitle() {
        return mDialogTitle;
    }

    public String getDialogDes() {
        return mDialogDes;
    }

    /**
     * Values of 0 or below, including the default -1, make UpdateDialog fall back to its own
     * update_dialog_style.
     */
    public int getThemeResId() {
        return mThemeResId;
    }

    /**
     * When true, UpdateDialog calls UpdateManager.deleteDownload when the dialog is dismissed.
     */
    public boolean isCancelDownload() {
        return mCancelDownload;
    }

    /**
     * UpdateDialog uses this to stop back-press cancelling and to hide the close button.
     */
    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getMarketUrl() {
        return mMarketUrl;
    }

    public String getFileProviderAuthority() {
        return mFileProviderAuthority;
    }

    public boolean isCanBrowserDownloadByError() {
        return mCanBrowserDownloadByError;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public String getNotifyTitle() {
        return mNotifyTitle;
    }

    public String getNotifyDes() {
        return mNotifyDes;
    }

    /**
     * UpdateDialog acts on this only when UpdateManager.isHUAWEIOrHONOR() also returns true.
     */
    public boolean isPreferAPPMarket() {
        return isPreferAPPMarket;
    }

    public static Builder newBuilder(String downloadUrl) {
        return new Builder(downloadUrl);
    }

    public final static class Builder {

        /**
         * Every setter writes into this single instance, and build() returns it as is. So setters
         * called after build() change the config already handed out, and repeated build() calls
         * return the same object.
         */
        private final UpdateConfig mConfig = new UpdateConfig();

        /**
         * The download URL is the only value required up front; it is stored without any null or
         * format check.
         */
        public Builder(String downloadUrl) {
            this.mConfig.mDownloadUrl = downloadUrl;
        }

        public UpdateConfig build() {
            return this.mConfig;
        }


        public Builder setDialog(String dialogTitle, String dialogDes) {
            this.mConfig.mDialogTitle = dialogTitle;
            this.mConfig.mDialogDes = dialogDes;
            return this;
        }

        /**
         * A value of 0 or below leaves the dialog on its default theme.
         */
        public Builder setDialogStyle(int themeResId) {
            this.mConfig.mThemeResId = themeResId;
            return this;
        }

        public Builder setCanCancelDownload(boolean cancelDownload) {
            this.mConfig.mCancelDownload = cancelDownload;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.mConfig.isForceUpdate = forceUpdate;
            return this;
        }

        public Builder setMarketUrl(String marketUrl) {
            this.mConfig.mMarketUrl = marketUrl;
            return this;
        }

        public Builder setFileProviderAuthority(String fileProviderAuthority) {
            this.mConfig.mFileProviderAuthority = fileProviderAuthority;
            return this;
        }

        public Builder setCanBrowserDownloadByError(boolean browserDownloadByError) {
            this.mConfig.mCanBrowserDownloadByError = browserDownloadByError;
            return this;
        }

        public Builder setShowNotification(boolean notify) {
            this.mConfig.isNotify = notify;
            return this;
        }

        public Builder setNotifyInfo(String notifyTitle, String notifyDes) {
            this.mConfig.mNotifyTitle = notifyTitle;
            this.mConfig.mNotifyDes = notifyDes;
            return this;
        }

        /**
         * The builder has no way to turn this back off; leaving it uncalled keeps the preference
         * false.
         */
        public Builder preferAPPMarket() {
            this.mConfig.isPreferAPPMarket = true;
            return this;
        }
    }
}
