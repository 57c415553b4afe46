/*
 * Carries the two identifiers for unbinding a student, the student id as an int and the
 * teaching-lesson id as a String, each with its own getter and setter.
 */
package com.mimeria.teacher.entity.model;

/**
 * @description: 解绑学生时交互数据
 */

public class UnbindStudentBean {
    private int student_id;
    private String teach_lesson_id;

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(String teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }
}
