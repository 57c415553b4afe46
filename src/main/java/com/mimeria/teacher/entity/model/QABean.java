/*
 * One classroom question with its content and a status string, both readable only.
 */
package com.mimeria.teacher.entity.model;

/**
 * 课堂问答：status "0" 为未回复，"1" 为已回复。
 */
public class QABean {
    private String content;
    private String status;

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }
}
