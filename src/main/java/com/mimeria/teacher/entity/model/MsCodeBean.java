/*
 * Wraps the single boolean result of a verification code check.
 */
package com.mimeria.teacher.entity.model;

/**
 * 验证码校验结果。
 */
public class MsCodeBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
