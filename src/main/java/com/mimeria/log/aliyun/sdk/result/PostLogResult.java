/*
 * Value object wrapping the server request id; the id is set once in the constructor and never
 * changes.
 */
package com.mimeria.log.aliyun.sdk.result;

/**
 * 上传成功的结果，带服务端的请求 id（响应头 x-log-requestid）
 */
public class PostLogResult {
    private final String requestId;

    public PostLogResult(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
