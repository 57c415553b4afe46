/*
 * Holds one student's id, name, avatar, preview status, two interaction counts and an int correct
 * ratio, plus a boolean select flag that defaults to false. Every member is a plain getter or
 * setter with no checks.
 */
package com.mimeria.teacher.entity.model;

public class HonorStudentBean {
    private int student_id;
    private String student_name;
    private String avatar;
    private int preview_status;
    private int interaction_join_count;
    private int interaction_count;
    /**
     * Stored as an int, so a fractional ratio must be rounded or scaled before setCorrect_ratio is
     * called. Nothing checks its range.
     */
    private int correct_ratio;
    /**
     * Unlike the other fields, it is exposed through isSelect and setSelect rather than a get
     * method.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setPreview_status(int preview_status) {
        this.preview_status = preview_status;
    }

    public int getPreview_status() {
        return preview_status;
    }

    public void setInteraction_join_count(int interaction_join_count) {
        this.interaction_join_count = interaction_join_count;
    }

    public int getInteraction_join_count() {
        return interaction_join_count;
    }

    public void setInteraction_count(int interaction_count) {
        this.interaction_count = interaction_count;
    }

    public int getInteraction_count() {
        return interaction_count;
    }

    public void setCorrect_ratio(int correct_ratio) {
        this.correct_ratio = correct_ratio;
    }

    public int getCorrect_ratio() {
        return correct_ratio;
    }
}
