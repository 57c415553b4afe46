/*
 * Holds the request parameters for listing lessons a student can join. Every value is a string, so
 * callers convert ids and paging numbers before setting them.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 插班补课可选课次的请求。
 */
public class TransferListRequestBean {
    private String class_id;
    private String course_id;
    private String course_type;
    private String index;
    private String student_id;
    /**
     * page and per_page are write-only: they have setters but no getters, so code reading the
     * request cannot get them back through accessors.
     */
    private String page;
    private String per_page;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * The value is stored exactly as given; an empty or non-numeric page string is not checked
     * here.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }
}
