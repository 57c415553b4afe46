/*
 * Collects Log entries and turns them into the JSON upload body in one call; topic and source are
 * always empty strings. Logs added after serialization do not change a string that was already
 * returned.
 */
package com.mimeria.log.aliyun.sdk.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次上传的日志组，序列化成日志服务的 JSON 格式：{"__logs__":[...],"__topic__":"","__source__":""}
 */
public class LogGroup {
    private final List<Log> mLogs = new ArrayList<>();

    public LogGroup PutLog(Log log) {
        // Returns this so that PutLog calls can be chained.
        mLogs.add(log);
        return this;
    }

    public String LogGroupToJsonString() {
        JSONArray logs = new JSONArray();
        for (Log log : mLogs) {
            logs.add(new JSONObject(log.GetContent()));
        }
        // true asks fastjson for an ordered map, so the keys come out in the order they are put:
        // __logs__, then __topic__, then __source__.
        JSONObject group = new JSONObject(true);
        group.put("__logs__", logs);
        group.put("__topic__", "");
        group.put("__source__", "");
        return group.toJSONString();
    }
}
