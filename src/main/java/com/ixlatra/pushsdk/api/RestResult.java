/*
 * Generic push-service reply of state and message, returned by bindUser, unbindUser and
 * reportMsgStatus. A reply without a state field leaves state at its default 0.
 */
package com.ixlatra.pushsdk.api;

import com.ixlatra.pushsdk.utils.GsonUtils;

/**
 * 推送服务的通用返回，state 为0表示成功
 */
public class RestResult {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return GsonUtils.GsonString(this);
    }
}
