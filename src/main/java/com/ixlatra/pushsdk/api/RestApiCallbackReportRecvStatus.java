/*
 * Callback type that, unlike the empty markers, carries the userId, taskId and venderId given to
 * its constructor. These match PushMessgaReportBody's fields and have no setters.
 */
package com.ixlatra.pushsdk.api;

/**
 * 上报消息回执
 */
public class RestApiCallbackReportRecvStatus implements IRestApiCallbackType {
    private String userId;
    private String taskId;
    private int venderId;

    public RestApiCallbackReportRecvStatus(String userId, String taskId, int venderId) {
        this.userId = userId;
        this.taskId = taskId;
        this.venderId = venderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getVenderId() {
        return venderId;
    }
}
