/*
 * A singleton that connects the remote log service client and the Logan file logger to a
 * LogConfig. Callers set the config with setLogConfig and then call startLogConfig, which keeps
 * the application context, prepares the local database, asks the ILogToken for credentials and
 * initialises Logan. Once the token callback succeeds, initLogClient builds the LOGClient and a
 * LogEntity template. Until then, uploads and database inserts are skipped. DLog and WLog reach it
 * through getInstance for the upload status, app id, receive URL and context.
 */
package com.mimeria.log;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.logan.Logan;
import com.dianping.logan.OnLoganProtocolStatus;
import com.mimeria.log.aliyun.sdk.ClientConfiguration;
import com.mimeria.log.aliyun.sdk.LOGClient;
import com.mimeria.log.aliyun.sdk.LogEntity;
import com.mimeria.log.aliyun.sdk.LogException;
import com.mimeria.log.aliyun.sdk.SLSDatabaseManager;
import com.mimeria.log.aliyun.sdk.SLSLog;
import com.mimeria.log.aliyun.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.mimeria.log.aliyun.sdk.core.callback.CompletedCallback;
import com.mimeria.log.aliyun.sdk.model.Log;
import com.mimeria.log.aliyun.sdk.model.LogGroup;
import com.mimeria.log.aliyun.sdk.request.PostCachedLogRequest;
import com.mimeria.log.aliyun.sdk.request.PostLogRequest;
import com.mimeria.log.aliyun.sdk.result.PostLogResult;
import com.mimeria.log.model.ILogToken;
import com.mimeria.log.model.LogCallBack;
import com.mimeria.log.params.LogParamsBean;
import com.mimeria.log.queue.LogQueueManager;
import com.mimeria.log.utils.LogConfig;

import java.io.File;
import java.lang.ref.SoftReference;

public class LogManager {
    private LogConfig mLogConfig = null;
    private LOGClient mLogClient = null;
    private ILogToken mILogToken = null;
    /**
     * Holds the application context softly, so getContext returns null before startLogConfig runs
     * or after the reference is cleared.
     */
    private SoftReference<Context> mContext = null;

    private static volatile LogManager instance;

    /**
     * Template for database records, set only by initLogClient. insertLogToDB builds each record
     * from it with cloneLogEntity.
     */
    private LogEntity entity;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock stops two threads from both creating one.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so an instance made with new shares no state with the one from
     * getInstance.
     */
    public LogManager() {

    }

    public LogManager setLogConfig(LogConfig logConfig) {
        mLogConfig = logConfig;
        return this;
    }

    /**
     * setLogConfig has to come first, because initLogClient and initLogan read mLogConfig and skip
     * their work while it is null. A null context or token provider returns without starting
     * anything.
     */
    public void startLogConfig(Context context, ILogToken iLogToken) {
        if (context == null || iLogToken == null) {
            return;
        }
        mILogToken = iLogToken;
        mContext = new SoftReference<Context>(context.getApplicationContext());
        SLSDatabaseManager.getInstance().setupDB(mContext.get());
        updateLogToken();
        initLogan();
    }

    private void initLogan() {
        if (mLogConfig != null && mLogConfig.getMsLoganConfig() != null && mLogConfig.getMsLoganConfig().getLoganConfig() != null) {
            Logan.init(mLogConfig.getMsLoganConfig().getLoganConfig());
            Logan.setOnLoganProtocolStatus(new OnLoganProtocolStatus() {
                @Override
                public void loganProtocolStatus(String cmd, int code) {

                }
            });
        }
    }

    public Context getContext() {
        return mContext != null ? mContext.get() : null;
    }

    /**
     * Like getAppId and getLocalFileDir, this reads mLogConfig without a null check, so
     * setLogConfig must have been called.
     */
    public String getFileReceiveUrl() {
        return mLogConfig.getReceiveFileUrl();
    }

    public String getAppId() {
        return mLogConfig.getAppId();
    }

    public File getLocalFileDir() {
        return new File(mLogConfig.getLogLocalFileDir());
    }

    public boolean isHttpUploadOpen() {
        return mLogConfig != null && mLogConfig.isHttpUploadOpen();
    }

    /**
     * Does nothing until startLogConfig has stored a context, which also guarantees mILogToken is
     * set. Each success rebuilds the client and entity and turns HTTP upload on only for level
     * "INFO". A failure leaves any earlier client in place.
     */
    public void updateLogToken() {
        if (mContext != null) {
            mILogToken.updateLogToken(new LogCallBack() {
                @Override
                public void onLogSuccess(LogParamsBean params) {
                    initLogClient(params);
                    if (mLogConfig != null) {
                        mLogConfig.setHttpUploadOpen("INFO".equals(params.getLevel()));
                    }
                    // No log info is passed, so the parameters only reach the console and are
                    // neither queued nor uploaded.
                    DLog.d("DLog", params.toString());
                }

                @Override
                public void onLogFailed(Throwable error) {

                }
            });
        }
    }

    public long getMaxQueueCount() {
        // Falls back to 50 when no config is set.
        return mLogConfig != null ? mLogConfig.getMaxQueueCount() : 50;
    }

    /**
     * Content is dropped until the first successful token callback has created entity, and
     * whenever it is null or empty.
     */
    public void insertLogToDB(String content) {
        if (entity != null && !TextUtils.isEmpty(content)) {
            SLSDatabaseManager.getInstance().insertRecordIntoDB(entity.cloneLogEntity(content));
        }
    }

    public void clearCacheQueue() {
        LogQueueManager.getInstance().clearQueueLog();
    }

    /**
     * Returns 0 without a config, which makes DLog neither post nor store.
     */
    int getUploadStatus() {
        return mLogConfig != null ? mLogConfig.getUploadStatus() : 0;
    }

    /**
     * With no client yet, a token request is started. This same call still finds mLogClient null
     * and drops the log, unless the token callback ran before updateLogToken returned.
     */
    void asyncUploadLog(Log log) {
        if (mLogClient == null) {
            updateLogToken();
        }
        try {
            if (mLogClient != null && mLogConfig != null) {
                LogGroup logGroup = new LogGroup();
                logGroup.PutLog(log);
                // 创建上传日志的请求对象
                PostLogRequest request = new PostLogRequest(mLogConfig.getProject(), mLogConfig.getLogStore(), logGroup);
                // 异步发送请求
                mLogClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    // Both results are ignored, so a failed post is not retried here.
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {

                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {

                    }
                });
            }
        } catch (LogException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lazy token request as asyncUploadLog. The content is already LogGroup JSON and
     * is sent with no completion callback.
     */
    void asyncPostCachedLog(String content) {
        try {
            if (mLogClient == null) {
                updateLogToken();
            }
            if (mLogClient != null && !TextUtils.isEmpty(content) && mLogConfig != null) {
                mLogClient.asyncPostCachedLog(new PostCachedLogRequest(mLogConfig.getProject(), mLogConfig.getLogStore(), content), null);
            }
        } catch (LogException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the client from the token parameters and overwrites the configured project with the
     * one returned. With caching on, the log queue is started after the client exists. The entity
     * template then takes the host as its endpoint, plus the store and project.
     */
    private void initLogClient(LogParamsBean logParamsBean) {
        if (mContext == null || logParamsBean == null || mLogConfig == null) {
            return;
        }
        mLogConfig.setProject(logParamsBean.getProject());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        conf.setCachable(mLogConfig.isCacheLog());
        conf.setCachePeriod(mLogConfig.getUploadCachePeriod());
        if (mLogConfig.isOnlyWifi()) {
            conf.setConnectType(ClientConfiguration.NetworkPolicy.WIFI_ONLY);
        } else {
            conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        }

        if (mLogConfig.isEnableLog()) {
            SLSLog.enableLog(); // log打印在控制台
        }
        PlainTextAKSKCredentialProvider credentialProvider =
                new PlainTextAKSKCredentialProvider(logParamsBean.getAk(), logParamsBean.getSk());

        mLogClient = new LOGClient(mContext.get(), logParamsBean.getHost(), credentialProvider, conf);
        if (mLogConfig.isCacheLog()) {
            LogQueueManager.getInstance().initLogQueue();
        }
        entity = new LogEntity();
        entity.setEndPoint(logParamsBean.getHost());
        entity.setStore(mLogConfig.getLogStore());
        entity.setProject(mLogConfig.getProject());
    }
}
