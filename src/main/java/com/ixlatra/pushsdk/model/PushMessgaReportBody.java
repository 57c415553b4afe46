/*
 * Body of PushServerApi.reportMsgStatus: task id, user id and vender id, set through setters.
 */
package com.ixlatra.pushsdk.model;

/**
 * 消息回执的请求体
 */
public class PushMessgaReportBody {
    private String taskId;
    private String userId;
    private int venderId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }
}
