/*
 * Log record for a received message: message id and vender id, set through setters with no
 * getters.
 */
package com.ixlatra.pushsdk.model;

/**
 * 收到消息的日志
 */
public class LogRecvMsgBody {
    private String msgId;
    private int venderId;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }
}
