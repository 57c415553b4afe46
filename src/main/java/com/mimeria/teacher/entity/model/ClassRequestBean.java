/*
 * Read-only paging request; status is a string, and page and page_size default to 0 when unset.
 */
package com.mimeria.teacher.entity.model;

/**
 * 班级列表的分页请求。
 */
public class ClassRequestBean {
    private String status;
    private int page;
    private int page_size;

    public String getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }
}
