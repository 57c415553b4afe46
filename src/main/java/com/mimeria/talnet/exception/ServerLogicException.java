package com.mimeria.talnet.exception;

/**
 * HTTP 200 但返回体的 status_code 不是 200 或 meta.code 不是 0 时抛出；error_code 是返回体的 status_code。
 */
public class ServerLogicException extends RuntimeException {
    private final int error_code;

    public ServerLogicException(String message, int error_code) {
        super(message);
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }
}
