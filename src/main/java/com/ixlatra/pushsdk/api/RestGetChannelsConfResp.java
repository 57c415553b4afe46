/*
 * Reply of PushServerApi.getChannelsConfig: a state code and a list of PushChannel entries. The
 * Gson converter fills the private fields directly, since there are no setters. A field absent
 * from the JSON leaves state 0 and content null.
 */
package com.ixlatra.pushsdk.api;

import com.ixlatra.pushsdk.utils.GsonUtils;

import java.util.List;

/**
 * 推送服务下发的通知渠道配置
 */
public class RestGetChannelsConfResp {
    private int state;
    private List<PushChannel> content;

    public int getState() {
        return state;
    }

    public List<PushChannel> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return GsonUtils.GsonString(this);
    }

    /**
     * Holds the same four values as ChannelUtils.ChannelInfo, whose fields are named channelDes
     * and channleName instead.
     */
    public static class PushChannel {
        private String channelId;
        private String channelName;
        private String channelDesc;
        private int importance;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelDesc() {
            return channelDesc;
        }

        public int getImportance() {
            return importance;
        }
    }
}
