/*
 * Stand-in for the vivo push SDK notification model com.vivo.push.model.UPSNotificationMessage
 * (not served): the content and the custom params that the project reads.
 */
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    private final String content;
    private final Map<String, String> params;

    public UPSNotificationMessage(String content, Map<String, String> params) {
        this.content = content;
        this.params = params;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
