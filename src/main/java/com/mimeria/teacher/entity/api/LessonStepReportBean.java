/*
 * Plain data holder for one lesson step report: the constructor fills all four int fields (org
 * lesson id, button type, step number and step stay time), and each field has a getter and a
 * setter.
 */
package com.mimeria.teacher.entity.api;

public class LessonStepReportBean {
    private int org_lesson_id;
    private int button_type;
    private int step_no;
    private int step_stay_time;

    /**
     * No validation is done, so any int, including 0 or a negative value, is stored as given.
     */
    public LessonStepReportBean(int org_lesson_id, int button_type, int step_no, int step_stay_time) {
        this.org_lesson_id = org_lesson_id;
        this.button_type = button_type;
        this.step_no = step_no;
        this.step_stay_time = step_stay_time;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getButton_type() {
        return button_type;
    }

    public void setButton_type(int button_type) {
        this.button_type = button_type;
    }

    public int getStep_no() {
        return step_no;
    }

    public void setStep_no(int step_no) {
        this.step_no = step_no;
    }

    public int getStep_stay_time() {
        return step_stay_time;
    }

    public void setStep_stay_time(int step_stay_time) {
        this.step_stay_time = step_stay_time;
    }
}
