/*
 * One pushed message as passed to IInternalPushCallback and IPushCallback. Id, PushVendor, title
 * and payload are fixed by the constructor and exposed through getters only. toString hands the
 * object to GsonUtils.GsonString.
 */
package com.ixlatra.pushsdk.model;

import com.ixlatra.pushsdk.utils.GsonUtils;

/**
 * 厂商通道收到的一条推送消息
 */
public class PushMsgEntity {
    private String msgId;
    private PushVendor pushVendor;
    private String title;
    /**
     * payload is kept as the raw string, and nothing here parses it.
     */
    private String payload;

    public PushMsgEntity(String msgId, PushVendor pushVendor, String title, String payload) {
        this.msgId = msgId;
        this.pushVendor = pushVendor;
        this.title = title;
        this.payload = payload;
    }

    public String getMsgId() {
        return msgId;
    }

    public PushVendor getPushVendor() {
        return pushVendor;
    }

    public String getTitle() {
        return title;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return GsonUtils.GsonString(this);
    }
}
