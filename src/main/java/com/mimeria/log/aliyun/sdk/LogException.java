/*
 * Carries an error code beside the message and cause, so callers can branch on the code instead of
 * parsing the text.
 */
package com.mimeria.log.aliyun.sdk;

/**
 * 日志服务请求失败：errorCode 为服务端返回的错误码，或本地的 NetworkError / NetworkUnavailable / InvalidParameter。
 */
public class LogException extends Exception {
    private final String errorCode;

    public LogException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
