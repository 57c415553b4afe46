/*
 * Holds one pushed message: content keeps the push payload as a raw string, next to its int push
 * type and creation time.
 */
package com.mimeria.teacher.entity.model;

/**
 * 推送消息列表的一条：content 为推送内容（PushContentBean 的 JSON）。
 */
public class MessageBean {
    private String content;
    private int push_type;
    private String created_at;

    public String getContent() {
        return content;
    }

    public int getPush_type() {
        return push_type;
    }

    public String getCreated_at() {
        return created_at;
    }
}
