/*
 * Request data with a confirm code, device id, int login value and post id, each behind a plain
 * getter and setter. PhoenixAIQrConfirmRequest holds these same four fields plus three more.
 */
package com.mimeria.teacher.entity.model;

public class PhoenixQrConfirmRequest {
    private String confirmCode;
    private String deviceId;
    /**
     * An int flag that is 0 when unset and accepts any value.
     */
    private int isLogin;
    private String postId;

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
}
