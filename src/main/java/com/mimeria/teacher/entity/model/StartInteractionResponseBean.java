/*
 * Response to starting an interaction, with its code kept as a string alongside a message.
 */
package com.mimeria.teacher.entity.model;

/**
 * 开始互动的返回：code 为 "1" 表示已有互动在进行。
 */
public class StartInteractionResponseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
