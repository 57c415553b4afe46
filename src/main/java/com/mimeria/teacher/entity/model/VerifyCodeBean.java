/*
 * Write-only request whose setters fill telephone and type, with nothing in the class reading them
 * back.
 */
package com.mimeria.teacher.entity.model;

/**
 * 获取验证码：type 1 登录，2 改密码，3 换手机号。
 */
public class VerifyCodeBean {
    private String telephone;
    private int type;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * No check limits type to 1, 2 or 3, so any int is stored.
     */
    public void setType(int type) {
        this.type = type;
    }
}
