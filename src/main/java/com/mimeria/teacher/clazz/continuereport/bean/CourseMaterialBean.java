/*
 * Holds one course-material row: the lesson's ordinal, its id, name, time text and preparation
 * status label, with plain getters and setters.
 */
package com.mimeria.teacher.clazz.continuereport.bean;

public class CourseMaterialBean {

    private int index;

    /**
     * Passed, converted to a string, to the lesson detail screen when the row is tapped.
     */
    private int org_lesson_id;

    private String lesson_name;

    /**
     * May be empty. For course type 18, the adapter uses TextUtils.isEmpty on this value to decide
     * whether to show the missing-time warning.
     */
    private String lesson_time;

    private String prepare_status_name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getLesson_time() {
        return lesson_time;
    }

    public void setLesson_time(String lesson_time) {
        this.lesson_time = lesson_time;
    }

    public String getPrepare_status_name() {
        return prepare_status_name;
    }

    public void setPrepare_status_name(String prepare_status_name) {
        this.prepare_status_name = prepare_status_name;
    }
}
