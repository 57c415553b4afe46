/*
 * Write-only request holding a student id and a lesson id as Strings, filled through setters and
 * never read back in this class.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 补课操作（不补课、取消补课）的请求。
 */
public class ErpDenyRequestBean {
    private String student_id;
    private String lesson_id;

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }
}
