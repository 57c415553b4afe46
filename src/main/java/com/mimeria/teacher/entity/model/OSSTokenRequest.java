/*
 * Request for OSS resource access, carrying a list of urls, a type string and an int timeout, each
 * set through its own setter.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 申请 OSS 资源访问地址的请求。
 */
public class OSSTokenRequest {
    private int timeout;
    private String type;
    private List<String> urls;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
