/*
 * Holds the filters and paging for a make-up lesson list query: campus, teacher, duty, make-up
 * status and a student search key, plus page and per_page. Every field is a String, including the
 * numeric ones, so callers convert numbers themselves; for example, page 2 is passed as "2".
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * @description: 补课管理请求参数
 */

public class SuppleListRequestBean {

    private String choice_campus_id;
    private String teacher_id;
    /**
     * Null until set, because this class supplies no default page or page size.
     */
    private String page;
    private String per_page;
    private String duty;
    private String make_up_status;
    private String student_key;

    public String getStudent_key() {
        return student_key;
    }

    public void setStudent_key(String student_key) {
        this.student_key = student_key;
    }

    public String getChoice_campus_id() {
        return choice_campus_id;
    }

    public void setChoice_campus_id(String choice_campus_id) {
        this.choice_campus_id = choice_campus_id;
    }


    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getMake_up_status() {
        return make_up_status;
    }

    public void setMake_up_status(String make_up_status) {
        this.make_up_status = make_up_status;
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

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
}
