/*
 * Request data with a scan terminal type, device id and post id, three of the fields also in
 * PhoenixAIQrConfirmRequest. The int reads 0 and the Strings read null until set.
 */
package com.mimeria.teacher.entity.model;

public class PhoenixAIQrRequest {
    private int ScanTerminalType;
    private String deviceId;
    private String postId;

    public int getScanTerminalType() {
        return ScanTerminalType;
    }

    public void setScanTerminalType(int ScanTerminalType) {
        this.ScanTerminalType = ScanTerminalType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
