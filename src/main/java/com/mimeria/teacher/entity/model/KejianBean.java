/*
 * Read-only page address; KejianMasterBean extends it and adds nothing.
 */
package com.mimeria.teacher.entity.model;

/**
 * 课件的一页。
 */
public class KejianBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
