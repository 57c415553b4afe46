/*
 * Immutable request that carries an already serialized log group, used when the JSON comes from
 * the SQLite cache instead of a live LogGroup; the fields are set once and only read afterwards.
 */
package com.mimeria.log.aliyun.sdk.request;

/**
 * 上传已序列化的日志组 JSON（LogGroup.LogGroupToJsonString 的结果）到 project 下的 logStore
 */
public class PostCachedLogRequest {
    private final String project;
    private final String logStore;
    private final String jsonString;

    public PostCachedLogRequest(String project, String logStore, String jsonString) {
        this.project = project;
        this.logStore = logStore;
        this.jsonString = jsonString;
    }

    public String getProject() {
        return project;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getJsonString() {
        return jsonString;
    }
}
