/*
 * Queues debug log messages onto one background thread, so DLog.d runs off the caller's thread and
 * in the order execute was called. Callers share the one instance returned by getInstance. On
 * first use execute builds a BaseLogInfo, and each later task passes that same object to DLog.d.
 */
package com.mimeria.teacher.log;

import com.mimeria.log.DLog;
import com.mimeria.log.bean.BaseLogInfo;
import com.mimeria.log.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogExecutors {

    private ExecutorService executorService;
    private BaseLogInfo mbaseInfo;

    private LogExecutors() {
//初始化一个线程池
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * The holder class is loaded only when getInstance first reads it, so the instance is created
     * on first use and the JVM's class loading creates it once.
     */
    private static class LogTreadHolder {
        private static LogExecutors mInstance = new LogExecutors();
    }

    public static LogExecutors getInstance() {
        return LogTreadHolder.mInstance;
    }

    public void execute(String tag, String msg) {
        if (mbaseInfo == null) {
            mbaseInfo = new BaseLogInfo("互动日志") {

                @Override
                protected String getLogUserAgent() {

                    return LogUtils.getAndroidModel();
                }

                @Override
                protected String getLogAppType() {
                    return "3";
                }

                @Override
                protected String getLogAppVersion() {
                    return "4.5.6";
                }

                @Override
                protected String getLogEnvironment() {
                    return "线上环境";
                }
            };
        }
        // tag and msg are captured per task, and the single worker runs tasks one at a time in
        // submission order.
        executorService.execute(() -> {
            DLog.d(tag, msg, mbaseInfo);
        });
    }
}
