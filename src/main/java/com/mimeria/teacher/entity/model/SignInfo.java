/*
 * Sign-in details read from the server: an id, an int type, the camp, school and teacher names,
 * and a tips message, all exposed only through getters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 签到信息：type 决定展示签到框还是提示。
 */
public class SignInfo {
    private int id;
    private int type;
    private String campName;
    private String schoolName;
    private String teacherName;
    private String tips;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCampName() {
        return campName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTips() {
        return tips;
    }
}
