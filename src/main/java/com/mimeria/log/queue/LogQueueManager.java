/*
 * Buffers Log entries in one shared queue and writes them to the database in batches. initLogQueue
 * must run first: it reads the size limit from LogManager and creates the queue, and until then
 * addQueueLog drops every log. An add that fills the queue, or a clearQueueLog call, pulls the
 * queued items, packs them into one LogGroup and passes its JSON to LogManager.insertLogToDB.
 */
package com.mimeria.log.queue;

import com.mimeria.log.LogManager;
import com.mimeria.log.aliyun.sdk.model.Log;
import com.mimeria.log.aliyun.sdk.model.LogGroup;

import java.util.ArrayList;

public class LogQueueManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile LogQueueManager instance;
    private long maxQueueCount = -1;
    private LogQueue<Log> logs;

    public static LogQueueManager getInstance() {
        if (instance == null) {
            synchronized (LogQueueManager.class) {
                if (instance == null) {
                    instance = new LogQueueManager();
                }
            }
        }
        return instance;
    }

    public void initLogQueue() {
        maxQueueCount = LogManager.getInstance().getMaxQueueCount();
        logs = new LogQueue<>();
    }

    public boolean isQueueFull() {
        // False while logs is null. With the default limit of 50, the 50th queued log makes this
        // true.
        return logs != null && logs.size() >= maxQueueCount;
    }

    public void addQueueLog(Log log) {
        if (logs == null) {
            return;
        }
        if (log != null) {
            logs.offer(log);
        }
        // The check runs even when log is null, so a null add can still flush a queue that is
        // already full.
        if (isQueueFull()) {
            insertLog();
        }
    }

    public void clearQueueLog() {
        insertLog();
    }

    private void insertLog() {
        //获取当前队列大小数据量并移除
        ArrayList<Log> cacheLogs = logs.pullItems(logs.size());
        // An empty pull skips the database write, so no empty group is stored.
        if (cacheLogs != null && cacheLogs.size() > 0) {

            LogGroup logGroup = new LogGroup();
            for (Log log : cacheLogs) {
                logGroup.PutLog(log);
            }
            LogManager.getInstance().insertLogToDB(logGroup.LogGroupToJsonString());
        }
    }
}
