/*
 * Holds three separate lists of RepTabItem, named course_status, course_type_id and
 * course_type_show, each with a plain getter and setter.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class GradeTabBean {

    /**
     * All three lists are null until set. The setters keep the caller's list reference rather than
     * a copy.
     */
    private List<RepTabItem> course_status;
    private List<RepTabItem> course_type_id;
    private List<RepTabItem> course_type_show;


    public List<RepTabItem> getCourse_status() {
        return course_status;
    }

    public void setCourse_status(List<RepTabItem> course_status) {
        this.course_status = course_status;
    }

    public List<RepTabItem> getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(List<RepTabItem> course_type_id) {
        this.course_type_id = course_type_id;
    }

    public List<RepTabItem> getCourse_type_show() {
        return course_type_show;
    }

    public void setCourse_type_show(List<RepTabItem> course_type_show) {
        this.course_type_show = course_type_show;
    }


}
