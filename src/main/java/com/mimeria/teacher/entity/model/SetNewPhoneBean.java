/*
 * Request to change the phone number, carrying the new number, its verification code and a token,
 * all set through setters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 更换手机号请求。
 */
public class SetNewPhoneBean {
    private String new_telephone;
    private String code;
    private String token;

    public void setNew_telephone(String new_telephone) {
        this.new_telephone = new_telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
