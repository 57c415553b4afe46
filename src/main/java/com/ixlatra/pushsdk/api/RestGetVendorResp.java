/*
 * Reply of PushServerApi.getPushVender: a state code and a list of vendor ids.
 * PushVendor.fromVendorId turns each id into a PushVendor, with unknown or null ids becoming
 * NOPUSH.
 */
package com.ixlatra.pushsdk.api;

import com.ixlatra.pushsdk.utils.GsonUtils;

import java.util.List;

/**
 * 推送服务为本机选择的厂商通道id列表
 */
public class RestGetVendorResp {
    private int state;
    private List<Integer> content;

    public int getState() {
        return state;
    }

    public List<Integer> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return GsonUtils.GsonString(this);
    }
}
