/*
 * Vender id and registration id of one channel, set through setters with no getters, used as an
 * element of BindUserInfoReq's pushInfos.
 */
package com.ixlatra.pushsdk.api;

/**
 * 一个厂商通道的注册id
 */
public class PushInfo {
    private int venderId;
    private String pushId;

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
