/*
 * Result of a sign-in, pairing an int type with a tips message to show.
 */
package com.mimeria.teacher.entity.model;

/**
 * 签到结果：type 为 1 表示成功。
 */
public class SignResult {
    private int type;
    private String tips;

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }
}
