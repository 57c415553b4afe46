/*
 * Request data for a QR confirmation: the four fields of PhoenixQrConfirmRequest plus
 * ScanTerminalType, appDeviceId and appVersion, each with a plain getter and setter and no checks.
 */
package com.mimeria.teacher.entity.model;

public class PhoenixAIQrConfirmRequest {

    /**
     * The field name is capitalized, and its accessors are getScanTerminalType and
     * setScanTerminalType; it reads 0 until set.
     */
    private int ScanTerminalType;
    private String confirmCode;
    private String deviceId;
    /**
     * An int, not a boolean, so any value is stored; it is 0 when unset.
     */
    private int isLogin;
    private String postId;
    /**
     * Kept apart from deviceId; neither setter touches the other field.
     */
    private String appDeviceId;
    private String appVersion;

    public int getScanTerminalType() {
        return ScanTerminalType;
    }

    public void setScanTerminalType(int ScanTerminalType) {
        this.ScanTerminalType = ScanTerminalType;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
