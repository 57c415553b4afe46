/*
 * A static logging facade that always echoes the message to the SLSLog console at the matching
 * level. Overloads taking a BaseLogInfo also stamp it with the level name and tag and wrap it in a
 * LogGroup JSON. Depending on LogManager's upload status, that JSON is then posted at once or
 * stored in the local database. The three-argument debug call instead queues a cloned entry in
 * LogQueueManager.
 */
package com.mimeria.log;

import android.text.TextUtils;

import com.mimeria.log.aliyun.sdk.SLSLog;
import com.mimeria.log.aliyun.sdk.model.LogGroup;
import com.mimeria.log.bean.BaseLogInfo;
import com.mimeria.log.queue.LogQueueManager;

public class DLog {
    public static void i(String tag, String msg) {
        SLSLog.logInfo(tag, msg);
    }

    public static void d(String tag, String msg) {
        // Passing a null info means the message only reaches the console and nothing is queued.
        d(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        SLSLog.logWarn(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        SLSLog.logWarn(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        SLSLog.logError(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        SLSLog.logError(tag, msg, tr);
    }

    public static void i(BaseLogInfo logInfo) {
        i("DLog", logInfo);
    }

    /**
     * The info must be non-null, because its message is read before generateLog's null check. The
     * same holds for the other BaseLogInfo overloads.
     */
    public static void i(String tag, BaseLogInfo logInfo) {
        SLSLog.logInfo(tag, logInfo.getLogMsg());
        generateLog("INFO", tag, logInfo);
    }

    public static void d(BaseLogInfo logInfo) {
        d("DLog", logInfo);
    }

    public static void d(String tag, BaseLogInfo logInfo) {
        SLSLog.logDebug(tag, logInfo.getLogMsg());
        generateLog("DEBUG", tag, logInfo);
    }

    public static void d(String tag, String msg, BaseLogInfo logInfo) {
        SLSLog.logDebug(tag, msg);
        // An entry is queued only when there is an info to clone and the message is non-empty. The
        // clone is built from this tag and message.
        if (logInfo != null && !TextUtils.isEmpty(msg)) {
            LogQueueManager.getInstance().addQueueLog(logInfo.cloneLog(tag, msg));
        }
    }

    public static void w(BaseLogInfo logInfo) {
        w("DLog", logInfo);
    }

    public static void w(String tag, BaseLogInfo logInfo) {
        SLSLog.logWarn(tag, logInfo.getLogMsg());
        generateLog("WARN", tag, logInfo);
    }

    public static void e(BaseLogInfo logInfo) {
        e("DLog", logInfo);
    }

    public static void e(String tag, BaseLogInfo logInfo) {
        SLSLog.logError(tag, logInfo.getLogMsg());
        generateLog("ERROR", tag, logInfo);
    }

    /**
     * Status 2 posts the entry immediately and 1 stores it in the database. Any other value drops
     * it, including 0 when LogManager has no config.
     */
    private static void generateLog(String status, String tag, BaseLogInfo logInfo) {
        if (logInfo != null) {
            if (LogManager.getInstance().getUploadStatus() == 2) {
                LogManager.getInstance().asyncPostCachedLog(new LogGroup().PutLog(logInfo.setLogLevelTag(status, tag).parseToLog()).LogGroupToJsonString());
            } else if (LogManager.getInstance().getUploadStatus() == 1) {
                LogManager.getInstance().insertLogToDB(new LogGroup().PutLog(logInfo.setLogLevelTag(status, tag).parseToLog()).LogGroupToJsonString());
            }
        }
    }


}
