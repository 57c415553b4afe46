/*
 * Wraps the single int version number read from the server.
 */
package com.mimeria.teacher.entity.model;

/**
 * 隐私政策的最新版本号。
 */
public class PolicyBean {
    private int version;

    public int getVersion() {
        return version;
    }
}
