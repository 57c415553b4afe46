/*
 * Request for the students of one homework. It names the class and lesson by int ids and the
 * assignment by a string id, each with a getter and a setter.
 */
package com.mimeria.teacher.entity.model;

/**
 * 作业学生列表的请求。
 */
public class StudentListRequestBean {
    private int class_id;
    private int lesson_id;
    private String assignment_id;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }
}
