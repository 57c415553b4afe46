/*
 * Holds the logging settings: project and store names, upload switches and period, queue size, app
 * ID, and the Logan file path and receive URL. All of it is filled through the nested Builder. The
 * getters replace unset values with defaults: a period or queue size of zero or less becomes 30 or
 * 50, and a null project or store becomes an empty string.
 */
package com.mimeria.log.utils;

import com.dianping.logan.Logan;
import com.mimeria.log.logan.MsLoganConfig;

/**
 * 日志配置
 */
public class LogConfig {
    public static final long DEFAULT_UPLOAD_CACHE_PERIOD = 30;
    public static final long DEFAULT_MAX_CACHE_QUEUE = 50;
    /**
     * These start as null, and their getters return an empty string instead.
     */
    private String logStore = null;
    private String project = null;
    /**
     * http发送开关
     */
    private boolean isHttpUploadOpen = false;
    /**
     * 是否仅在WiFi环境下发送日志
     */
    private boolean isOnlyWifi = false;
    /**
     * 日志使能
     */
    private boolean isEnableLog = true;

    /**
     * 控制日志缓存
     */
    private boolean isCacheLog = true;

    /**
     * 日志上传策略
     */
    private int uploadStatus = 0;

    /**
     * http周期发送时间间隔 默认 30
     */
    private long uploadCachePeriod;
    private String appId;

    /**
     * 队列最大数量
     */
    private long maxQueueCount;

    private MsLoganConfig mLoganConfig;


    public MsLoganConfig getMsLoganConfig() {
        return mLoganConfig;
    }

    /**
     * log文件日志根目录
     */
    private String localFileDir;
    /**
     * 日志接收地址
     */
    private String receiveFileUrl;

    public boolean isOnlyWifi() {
        return isOnlyWifi;
    }

    public boolean isEnableLog() {
        return isEnableLog;
    }

    public boolean isCacheLog() {
        return isCacheLog;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public long getUploadCachePeriod() {
        return uploadCachePeriod <= 0 ? DEFAULT_UPLOAD_CACHE_PERIOD : uploadCachePeriod;
    }

    public String getLogStore() {
        return logStore == null ? "" : logStore;
    }

    public long getMaxQueueCount() {
        return maxQueueCount <= 0 ? DEFAULT_MAX_CACHE_QUEUE : maxQueueCount;
    }

    public String getProject() {
        return project == null ? "" : project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getReceiveFileUrl() {
        return receiveFileUrl;
    }

    public String getLogLocalFileDir() {
        return localFileDir;
    }

    public boolean isHttpUploadOpen() {
        return isHttpUploadOpen;
    }

    public void setHttpUploadOpen(boolean httpUploadOpen) {
        isHttpUploadOpen = httpUploadOpen;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Writes straight into a single LogConfig created with the builder. build returns that same
     * object, so builder calls made after build still change it.
     */
    public static final class Builder {
        private final LogConfig logConfig = new LogConfig();

        public Builder setIsOnlyWifi(boolean isOnlyWifi) {
            logConfig.isOnlyWifi = isOnlyWifi;
            return this;
        }

        public Builder setEnableLog(boolean isEnableLog) {
            logConfig.isEnableLog = isEnableLog;
            return this;
        }

        /**
         * Besides storing the config, this copies its URL, file path and app ID into separate
         * fields. It also sets Logan's global debug flag at once, not at build time. A null
         * argument throws here.
         */
        public Builder setLoganConfig(MsLoganConfig msloganConfig) {
            logConfig.mLoganConfig = msloganConfig;
            Logan.setDebug(msloganConfig.isDebug());
            logConfig.receiveFileUrl= msloganConfig.getUrl();
            logConfig.localFileDir= msloganConfig.getFilePath();
            logConfig.appId=msloganConfig.getAppId();
            return this;
        }

        public Builder setCanCacheLog(boolean isCacheLog) {
            logConfig.isCacheLog = isCacheLog;
            return this;
        }

        public Builder setUploadStatus(int uploadStatus) {
            logConfig.uploadStatus = uploadStatus;
            return this;
        }

        public Builder setUploadCachePeriod(long uploadCachePeriod) {
            logConfig.uploadCachePeriod = uploadCachePeriod;
            return this;
        }

        public Builder setLogStore(String logStore) {
            logConfig.logStore = logStore;
            return this;
        }

        public Builder setMaxQueueCount(long maxQueueCount) {
            logConfig.maxQueueCount = maxQueueCount;
            return this;
        }

        public LogConfig build() {
            return logConfig;
        }

    }
}
