/*
 * Wraps the int status of a QR login poll.
 */
package com.mimeria.teacher.entity.model;

/**
 * 扫码登录状态：1 已过期，3 已扫码。
 */
public class QrScannerStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
