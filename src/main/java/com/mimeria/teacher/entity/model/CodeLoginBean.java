/*
 * Write-only request body; callers set telephone, code and type, and the meaning of type is not
 * fixed here.
 */
package com.mimeria.teacher.entity.model;

/**
 * 验证码登录请求。
 */
public class CodeLoginBean {
    private String telephone;
    private String code;
    private int type;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
