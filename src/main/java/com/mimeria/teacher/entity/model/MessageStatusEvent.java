/*
 * Carries a message string and a boolean status, both fixed at construction; the class declares no
 * getters or setters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 消息读取状态变化的事件。
 */
public class MessageStatusEvent {

    private String message;
    private boolean status;

    public MessageStatusEvent(String message, boolean status) {
        this.message = message;
        this.status = status;
    }
}
