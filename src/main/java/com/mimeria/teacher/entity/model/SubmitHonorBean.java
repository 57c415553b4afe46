/*
 * Request that praises a student in a lesson. Every id, the student name, the reason and the tag
 * are stored as strings, while MvpRequestBean sends the same ids as ints.
 */
package com.mimeria.teacher.entity.model;

/**
 * 提交表扬。
 */
public class SubmitHonorBean {
    private String org_lesson_id;
    private String student_id;
    private String student_name;
    private String class_id;
    private String lesson_id;
    private String live_lesson_id;
    private String reason;
    /**
     * The tag is free text here, while MvpSettingsBean carries its tag as an int id.
     */
    private String tag;

    public void setOrg_lesson_id(String org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setLive_lesson_id(String live_lesson_id) {
        this.live_lesson_id = live_lesson_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
