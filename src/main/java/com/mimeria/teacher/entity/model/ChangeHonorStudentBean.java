/*
 * Read-only snapshot of one student's class data.
 */
package com.mimeria.teacher.entity.model;

/**
 * 可更换的表扬学生及其课堂数据。
 */
public class ChangeHonorStudentBean {
    private String student_name;
    private String avatar;
    private int preview_status;
    /**
     * The join count and interaction count are separate totals, and correct_ratio is an int, so it
     * carries no fraction; any share such as 3 of 4 joins is left to the caller.
     */
    private int interaction_join_count;
    private int interaction_count;
    private int correct_ratio;

    public String getStudent_name() {
        return student_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPreview_status() {
        return preview_status;
    }

    public int getInteraction_join_count() {
        return interaction_join_count;
    }

    public int getInteraction_count() {
        return interaction_count;
    }

    public int getCorrect_ratio() {
        return correct_ratio;
    }
}
