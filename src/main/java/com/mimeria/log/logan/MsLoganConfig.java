/*
 * MsLoganConfig holds the settings for the Logan log setup: the library's LoganConfig, an app id,
 * an upload URL, a local file path and a debug flag. Every value is set once in the constructor
 * and only read through getters, because the class has no setters.
 */
package com.mimeria.log.logan;

import com.dianping.logan.LoganConfig;

public class MsLoganConfig {

    /**
     * Logan config.
     */
    private LoganConfig loganConfig;

    private String appId;

    /**
     * 日志上传地址
     */
    private String url;

    /**
     * The File Path of log File. 建议单独建立一个文件夹存储Logan产生的加密日志文件
     */
    private String filePath;

    private boolean isDebug;

    /**
     * No argument is checked, so a null is stored as given and is returned unchanged by its
     * getter.
     */
    public MsLoganConfig(LoganConfig loganConfig, String appId, String url, String filePath, boolean isDebug) {
        this.loganConfig = loganConfig;
        this.appId = appId;
        this.url = url;
        this.filePath = filePath;
        this.isDebug = isDebug;
    }

    public LoganConfig getLoganConfig() {
        return loganConfig;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getAppId() {
        return appId;
    }
}
