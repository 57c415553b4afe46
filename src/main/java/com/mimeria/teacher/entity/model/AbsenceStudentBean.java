/*
 * Carries three int values, a teach lesson id, a student id and a type, through plain getter and
 * setter pairs; nothing is checked, and any field never set reads as 0.
 */
package com.mimeria.teacher.entity.model;

public class AbsenceStudentBean {
    private int teach_lesson_id;
    private int student_id;
    private int type;

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
