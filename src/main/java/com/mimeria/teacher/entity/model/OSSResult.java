/*
 * Holds the access_token string returned for an OSS resource.
 */
package com.mimeria.teacher.entity.model;

/**
 * OSS 资源的访问地址。
 */
public class OSSResult {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
