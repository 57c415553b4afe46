/*
 * Result of a teacher-side scan, giving the confirmCode together with the roomId it applies to.
 */
package com.mimeria.teacher.entity.model;

/**
 * 老师端扫码结果：确认码与教室。
 */
public class PhoenixQrResultBean {
    private String confirmCode;
    private String roomId;

    public String getConfirmCode() {
        return confirmCode;
    }

    public String getRoomId() {
        return roomId;
    }
}
