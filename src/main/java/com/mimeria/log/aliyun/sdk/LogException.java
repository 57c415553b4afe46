package com.mimeria.log.aliyun.sdk;

/**
 * 日志服务请求失败：errorCode 为服务端返回的错误码，或本地的 NetworkError / NetworkUnavailable / InvalidParameter。
 */
public class LogException extends Exception {
    private final String errorCode;
    private final String requestId;

    public LogException(String errorCode, String message, Throwable cause, String requestId) {
        super(message, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
