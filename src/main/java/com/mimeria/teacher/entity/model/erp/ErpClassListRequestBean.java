/*
 * Mutable filter and paging request for the class list, with seven String fields that each have a
 * getter and a setter and no default. It matches the attendance request except that course_status
 * takes the place of time.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 班级管理列表的筛选与分页请求。
 */
public class ErpClassListRequestBean {
    /**
     * Ids are Strings, so numeric ids are passed as text and nothing here checks that they parse.
     */
    private String choice_campus_id;
    private String room_id;
    private String teacher_id;
    private String course_type;
    /**
     * course_status is a String code that is not validated here against the per-status counts in
     * the response.
     */
    private String course_status;
    /**
     * page and per_page are unchecked strings, and nothing here requires them to be numeric or
     * positive.
     */
    private String page;
    private String per_page;

    public String getChoice_campus_id() {
        return choice_campus_id;
    }

    public void setChoice_campus_id(String choice_campus_id) {
        this.choice_campus_id = choice_campus_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPer_page() {
        return per_page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }
}
