/*
 * Immutable request pairing a target project and logStore with a live LogGroup. The group is held
 * by reference, so later PutLog calls on that same group are visible through getLogGroup.
 */
package com.mimeria.log.aliyun.sdk.request;

import com.mimeria.log.aliyun.sdk.model.LogGroup;

/**
 * 上传一个日志组到 project 下的 logStore
 */
public class PostLogRequest {
    private final String project;
    private final String logStore;
    private final LogGroup logGroup;

    public PostLogRequest(String project, String logStore, LogGroup logGroup) {
        this.project = project;
        this.logStore = logStore;
        this.logGroup = logGroup;
    }

    public String getProject() {
        return project;
    }

    public String getLogStore() {
        return logStore;
    }

    public LogGroup getLogGroup() {
        return logGroup;
    }
}
