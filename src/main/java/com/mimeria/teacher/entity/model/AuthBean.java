/*
 * Write-only request body: callers set telephone, password and type, and no getters exist, so the
 * values are read only reflectively.
 */
package com.mimeria.teacher.entity.model;

/**
 * 手机号认证请求：type 1 为密码认证。
 */
public class AuthBean {
    private String telephone;
    private String password;
    private int type;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }
}
