/*
 * Write-only request body built through setters; the three fields have no getters, and nothing
 * here checks the code or password.
 */
package com.mimeria.teacher.entity.model;

/**
 * 找回密码请求。
 */
public class ChangePassBean {
    private String telephone;
    private String code;
    private String password;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
