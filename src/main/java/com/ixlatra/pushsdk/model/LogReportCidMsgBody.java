/*
 * Log record for a vendor registration id: push cid, SDK version, vender id and user id, set
 * through setters with no getters.
 */
package com.ixlatra.pushsdk.model;

/**
 * 厂商通道注册id的日志
 */
public class LogReportCidMsgBody {
    private String pushCid;
    private String sdkVersion;
    private int venderId;
    private String userId;

    public void setPushCid(String pushCid) {
        this.pushCid = pushCid;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
