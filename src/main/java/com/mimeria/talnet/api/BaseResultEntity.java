/*
 * Generic envelope filled from each response; the field names mirror the JSON keys.
 */
package com.mimeria.talnet.api;

/**
 * 服务端统一返回格式：{"status_code":200,"message":"...","data":{...}}
 */
public class BaseResultEntity<T> {
    private int status_code;
    private String message;
    private T data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
