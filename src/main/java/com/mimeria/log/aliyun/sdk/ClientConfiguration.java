/*
 * A mutable settings holder. LOGClient reads timeouts, concurrency, cachable and the cache period
 * once in its constructor, and reads retries, cachable and the network policy again on each
 * request, so later changes to the constructor-read values do not affect a built client.
 */
package com.mimeria.log.aliyun.sdk;

/**
 * LOGClient 的网络与缓存设置
 */
public class ClientConfiguration {

    /**
     * Under WIFI_ONLY, LOGClient treats any non-Wi-Fi connection as a failure, which caches the
     * log when cachable is set.
     */
    public enum NetworkPolicy {
        WIFI_ONLY, WWAN_OR_WIFI
    }

    /**
     * Milliseconds; 15 * 1000 = 15,000 ms to connect.
     */
    private int connectionTimeout = 15 * 1000;
    /**
     * Used for both the read and the write timeout.
     */
    private int socketTimeout = 15 * 1000;
    /**
     * Becomes the OkHttp Dispatcher's maxRequests; further uploads wait in its queue.
     */
    private int maxConcurrentRequest = 5;
    /**
     * Retries after the first attempt, shared between IO errors and 5xx replies, so 2 allows up to
     * 3 attempts.
     */
    private int maxErrorRetry = 2;
    //发送失败的日志是否存入数据库，按 cachePeriod（秒）定时重发
    private boolean cachable = false;
    /**
     * Seconds; used both as the delay before the first cache run and as the delay between runs.
     */
    private long cachePeriod = 30;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public boolean isCachable() {
        return cachable;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public long getCachePeriod() {
        return cachePeriod;
    }

    public void setCachePeriod(long cachePeriod) {
        this.cachePeriod = cachePeriod;
    }

    public NetworkPolicy getConnectType() {
        return connectType;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }
}
