/*
 * One log line as an ordered key/value map; the constructor stamps __time__ in whole seconds, so
 * 1700000000123 ms becomes 1700000000.
 */
package com.mimeria.log.aliyun.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条日志：若干 key/value，外加生成时的秒级时间戳 __time__。
 */
public class Log {
    private final Map<String, Object> mContent = new LinkedHashMap<>();

    public Log() {
        mContent.put("__time__", System.currentTimeMillis() / 1000);
    }

    public void PutContent(String key, String value) {
        // A null value is stored as an empty string, and a repeated key overwrites its earlier
        // value.
        mContent.put(key, value == null ? "" : value);
    }

    public Map<String, Object> GetContent() {
        return mContent;
    }
}
