/*
 * Read-only name and avatar of one student; both default to null when unset.
 */
package com.mimeria.teacher.entity.model;

/**
 * 评价报告中的学生。
 */
public class EvaluationListBean {
    private String student_name;
    private String avatar;

    public String getStudent_name() {
        return student_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
