/*
 * Request sent when the AI teacher side scans a code. It carries two device ids, a post id and the
 * app version, all as strings set through setters and never read back here.
 */
package com.mimeria.teacher.entity.model;

/**
 * AI 老师端扫码请求。
 */
public class PhoenixTeacherAIQrRequest {
    private String deviceId;
    private String postId;
    private String appVersion;
    private String appDeviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }
}
