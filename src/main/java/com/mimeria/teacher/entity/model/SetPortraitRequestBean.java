/*
 * Pairs an avatar string with a student id. Both fields are package-private, and student_id reads
 * 0 until it is set.
 */
package com.mimeria.teacher.entity.model;

public class SetPortraitRequestBean {
    String avatar;
    int student_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getStudent_id() {
        return student_id;
    }
}
