/*
 * Reports connectivity. HttpManager checks isConnected before sending each request.
 */
package com.mimeria.talnet.api;

public interface NetworkMonitor {
    boolean isConnected();
}
