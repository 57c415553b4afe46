/*
 * Attendance for one student: the record id, the student id as a string, an int duty value and a
 * duty_mark note, all set through setters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 提交一个学生的考勤。
 */
public class SubmitAttendanceBean {
    private int id;
    private String student_id;
    private int duty;
    private String duty_mark;

    public void setId(int id) {
        this.id = id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public void setDuty_mark(String duty_mark) {
        this.duty_mark = duty_mark;
    }
}
