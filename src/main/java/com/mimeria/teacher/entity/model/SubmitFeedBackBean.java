/*
 * Request that submits after-class feedback for one student in a class lesson, with text, a list
 * of picture urls, a date string and a type.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 提交课后反馈：type 1 为课下辅导，2 为一对一反馈。
 */
public class SubmitFeedBackBean {
    private int class_id;
    private int student_id;
    private int org_lesson_id;
    private String text_content;
    private List<String> picture_urls;
    private String date;
    /**
     * Stays 0 if setType is never called, which is neither of the two types listed above.
     */
    private int type;

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setPicture_urls(List<String> picture_urls) {
        this.picture_urls = picture_urls;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }
}
