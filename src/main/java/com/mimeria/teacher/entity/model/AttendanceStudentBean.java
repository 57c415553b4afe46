/*
 * Holds one attendance list row: a lesson id and name, an avatar string, a name, a status text and
 * three student headcounts. Each value sits behind a getter and setter with no logic or checks.
 */
package com.mimeria.teacher.entity.model;

public class AttendanceStudentBean {
    /**
     * Unlike the int lesson ids in the other beans here, lesson_id is a String, so comparing it
     * with those needs a conversion.
     */
    private String lesson_id;
    private String avatar;
    private String name;
    private String status;
    private String lesson_name;
    /**
     * The three counts are stored independently; nothing keeps total equal to duty plus unduty.
     */
    private int total_students;
    private int duty_students;
    private int unduty_students;

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getTotal_students() {
        return total_students;
    }

    public void setTotal_students(int total_students) {
        this.total_students = total_students;
    }

    public int getDuty_students() {
        return duty_students;
    }

    public void setDuty_students(int duty_students) {
        this.duty_students = duty_students;
    }

    public int getUnduty_students() {
        return unduty_students;
    }

    public void setUnduty_students(int unduty_students) {
        this.unduty_students = unduty_students;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
