/*
 * Private part of an API request log record: url, code, delay, dns and msg, set through setters
 * with no getters.
 */
package com.ixlatra.pushsdk.model;

/**
 * 接口请求日志的私有数据
 */
public class LogCommonPriData {
    private String url;
    private int code;
    private int delay;
    private long dns;
    private String msg;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDns(long dns) {
        this.dns = dns;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
