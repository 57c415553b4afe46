package com.mimeria.talnet.exception;

/**
 * HTTP 400 到 500 且返回体为 JSON 时抛出；error_code 是 HTTP 状态码。
 */
public class HttpServerException extends RuntimeException {
    private final int error_code;

    public HttpServerException(String message, int error_code) {
        super(message);
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }
}
