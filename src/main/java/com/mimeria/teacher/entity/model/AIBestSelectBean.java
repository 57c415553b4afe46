/*
 * Read-only; with no setters, an unfilled bean keeps status 0, which the entry rule reads as
 * enterable.
 */
package com.mimeria.teacher.entity.model;

/**
 * AI 优选课入口的状态：status 为 0 可进入，否则展示 content。
 */
public class AIBestSelectBean {
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
