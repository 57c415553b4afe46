/*
 * Response to starting an interaction, with an int code, a message and bound_count; its code is
 * compared as an int, unlike StartInteractionResponseBean.
 */
package com.mimeria.teacher.entity.model;

/**
 * 开始互动的返回：code 0 成功，1 已有互动进行中，2 倍数变化。
 */
public class StartInteractionResultBean {
    private int code;
    private String msg;
    private int bound_count;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getBound_count() {
        return bound_count;
    }
}
