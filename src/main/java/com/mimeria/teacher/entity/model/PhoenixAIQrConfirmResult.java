/*
 * Result of confirming an AI lesson QR scan, carrying the pxToken string.
 */
package com.mimeria.teacher.entity.model;

/**
 * AI 课扫码确认结果。
 */
public class PhoenixAIQrConfirmResult {
    private String pxToken;

    public String getPxToken() {
        return pxToken;
    }
}
