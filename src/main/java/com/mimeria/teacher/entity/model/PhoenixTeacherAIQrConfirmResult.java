/*
 * Scan result that pairs a boolean success flag with the integer isLogin state.
 */
package com.mimeria.teacher.entity.model;

/**
 * AI 老师端扫码结果：isLogin 为 1 表示已登录。
 */
public class PhoenixTeacherAIQrConfirmResult {
    private boolean success;
    private int isLogin;

    public boolean isSuccess() {
        return success;
    }

    public int getIsLogin() {
        return isLogin;
    }
}
