/*
 * Builds structured log entries. Each toLog call creates a fresh SLS Log with level, tag, message,
 * formatted time, the four app fields from the subclass and the cached device id, then copies in
 * every field set through the setters. The setters write into a shared map guarded by
 * synchronizing on that map, so they may run on other threads while a log is being built. Extra
 * fields are copied last, so one whose key equals a fixed key replaces the fixed value.
 */
package com.mimeria.log.bean;

import android.content.Context;

import com.mimeria.log.LogManager;
import com.mimeria.log.aliyun.sdk.model.Log;
import com.mimeria.log.params.LogParams;
import com.mimeria.log.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条结构化日志的内容：消息、级别、标签，加上子类给出的应用信息和调用者设置的用户、行为、请求字段。
 * parseToLog/cloneLog 把它们转成一条 SLS Log，字段名见 LogParams。
 */
public abstract class BaseLogInfo {
    /**
     * Static and shared by every instance, so the device id is normally looked up once per process
     * after a context exists; volatile makes the cached value visible across threads.
     */
    private static volatile String deviceId;

    /**
     * Insertion-ordered, so extra fields appear in the order they were first set; setting a key
     * again keeps its original position but replaces the value.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private String logMsg;
    /**
     * Level and tag defaults apply until setLogLevelTag is called.
     */
    private String level = LogParams.LEVEL_DEBUG;
    private String tag = LogParams.TAG_DEFAULT;

    /**
     * The behavior name also serves as the initial message.
     */
    public BaseLogInfo(String behaviorName) {
        this.logMsg = behaviorName;
    }

    protected abstract String getLogUserAgent();

    protected abstract String getLogAppType();

    protected abstract String getLogAppVersion();

    protected abstract String getLogEnvironment();

    public String getLogMsg() {
        return logMsg;
    }

    public BaseLogInfo setLogMsg(String logMsg) {
        this.logMsg = logMsg;
        return this;
    }

    /**
     * Returns this for chaining.
     */
    public BaseLogInfo setLogLevelTag(String level, String tag) {
        this.level = level;
        this.tag = tag;
        return this;
    }

    public Log parseToLog() {
        // Uses the stored tag and message; repeated calls give separate Log objects, each with a
        // fresh timestamp.
        return toLog(tag, logMsg);
    }

    /**
     * 用给定的 tag 和 msg 生成一条新日志，本对象不变。
     */
    public Log cloneLog(String tag, String msg) {
        // The level and all extra fields still come from this object.
        return toLog(tag, msg);
    }

    public void setUserToken(String token) {
        put(LogParams.LOG_AUTHOR, token);
    }

    public void setUserLog(String telephone, String userName, String userId) {
        put(LogParams.LOG_TELEPHONE, telephone);
        put(LogParams.LOG_USER_NAME, userName);
        put(LogParams.LOG_USER_ID, userId);
    }

    public void setUserSchoolLog(String schoolId, String school) {
        put(LogParams.LOG_SCHOOL_ID, schoolId);
        put(LogParams.LOG_SCHOOL, school);
    }

    public void setBehaviorLog(String behaviorType, String behaviorIdentify) {
        put(LogParams.LOG_BEHAVIOR_TYPE, behaviorType);
        put(LogParams.LOG_BEHAVIOR_IDENTIFY, behaviorIdentify);
    }

    public void setBehaviorMsg(String behaviorMsg) {
        put(LogParams.LOG_INFO, behaviorMsg);
    }

    public void setHttpRequestLog(String url, String method) {
        put(LogParams.LOG_HTTP_URL, url);
        put(LogParams.LOG_HTTP_METHOD, method);
    }

    /**
     * Writes LOG_INFO, the same key that setBehaviorMsg uses, so whichever runs last wins.
     */
    public void setHttpResponseLog(String traceId, String statusCode, String message) {
        put(LogParams.LOG_TRACE_ID, traceId);
        put(LogParams.LOG_STATUS_CODE, statusCode);
        put(LogParams.LOG_INFO, message);
    }

    private void put(String key, String value) {
        synchronized (fields) {
            fields.put(key, value);
        }
    }

    private Log toLog(String tag, String msg) {
        Log log = new Log();
        log.PutContent(LogParams.LOG_LEVEL, level);
        log.PutContent(LogParams.LOG_TAG, tag);
        log.PutContent(LogParams.LOG_MSG, msg);
        // Each entry carries two times: Log's constructor adds __time__ in seconds, and this line
        // adds a formatted time string.
        log.PutContent(LogParams.LOG_TIME, LogUtils.getLogFormatTime(System.currentTimeMillis()));
        log.PutContent(LogParams.LOG_VERSION, getLogAppVersion());
        log.PutContent(LogParams.LOG_USER_AGENT, getLogUserAgent());
        log.PutContent(LogParams.LOG_TYPE, getLogAppType());
        log.PutContent(LogParams.LOG_ENV, getLogEnvironment());
        log.PutContent(LogParams.LOG_DEVICE_ID, getDeviceId());
        // Holding the map's lock while copying keeps a concurrent put from changing the map during
        // iteration.
        synchronized (fields) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                log.PutContent(entry.getKey(), entry.getValue());
            }
        }
        return log;
    }

    /**
     * 设备号读一次后缓存；LogManager 还没有 context 时为空。
     */
    private static String getDeviceId() {
        if (deviceId == null) {
            Context context = LogManager.getInstance().getContext();
            if (context == null) {
                // Returns empty without caching it, so a later call tries again once LogManager
                // has a context.
                return "";
            }
            deviceId = LogUtils.getDeviceID();
        }
        return deviceId;
    }
}
