/*
 * Holds a scan client type, device id, post id, a long time value and a client type string, with
 * no checks on any of them.
 */
package com.mimeria.teacher.entity.model;

public class PhoenixQrBean {

    /**
     * Has a getter but no setter, so no method of this class changes it from its default of 0.
     */
    private int scanCodeClientType;
    private String deviceId;
    private String postId;
    /**
     * A long rather than an int, and it reads 0 until setTimeMills runs.
     */
    private long timeMills;
    private String clientType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getScanCodeClientType() {
        return scanCodeClientType;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
