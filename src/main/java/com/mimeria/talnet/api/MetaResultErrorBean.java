/*
 * Partial view of a response used only for error checks. Nothing else initialises the fields, so
 * an unset status_code reads 0 and an unset meta is null, and meta must be checked before calling
 * getCode.
 */
package com.mimeria.talnet.api;

/**
 * 只解析返回体里判断错误所需的字段：status_code、message、traceId 和 meta{code,msg}。
 */
public class MetaResultErrorBean {
    private int status_code;
    private String message;
    private String traceId;
    private MetaBean meta;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public String getTraceId() {
        return traceId;
    }

    public MetaBean getMeta() {
        return meta;
    }

    /**
     * Nested object for the meta key.
     */
    public static class MetaBean {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
