/*
 * Write-only request pairing the auth token with a chosen account id and a type code.
 */
package com.mimeria.teacher.entity.model;

/**
 * 选择机构后的登录请求。
 */
public class LoginBean {
    private String token;
    private int id;
    private int type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
