/*
 * Request body for a notification-click report: a list of SingleClick entries, which
 * ClickCallbackUtils fills with exactly one. Each entry holds client id, user id, vender id, sn
 * and click time, and its transient url carries only the destination.
 */
package com.ixlatra.pushsdk.model;

import java.util.List;

/**
 * 通知点击回执的请求体
 */
public class ClickCallbackData {
    private List<SingleClick> clicks;

    public ClickCallbackData(List<SingleClick> clicks) {
        this.clicks = clicks;
    }

    /**
     * 一次点击：上报地址取自消息的 "_psurl_"，不进请求体
     */
    public static class SingleClick {
        private transient String url;
        private String clientId;
        private String userId;
        private int venderId;
        private String sn;
        /**
         * Epoch milliseconds when the click is built through ClickCallbackUtils.buildSingleClick.
         */
        private long clickTime;

        public SingleClick(String url, String clientId, String userId, int venderId, String sn, long clickTime) {
            this.url = url;
            this.clientId = clientId;
            this.userId = userId;
            this.venderId = venderId;
            this.sn = sn;
            this.clickTime = clickTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
