/*
 * Groups a class's TeachingBean entries into teaching, history and unstart lists. It also holds
 * the class name and a course status code with its display name, and has only accessors.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class TeachClassTaskBean {
    private String org_class_name;

    public String getOrg_class_name() {
        return org_class_name;
    }

    public void setOrg_class_name(String org_class_name) {
        this.org_class_name = org_class_name;
    }

    private int course_status;
    private String course_status_name;
    /**
     * Each list stays null until set. Because the entries are TeachingBean, each one carries its
     * own layout type for a multi-type list adapter.
     */
    private List<TeachingBean> teaching;
    private List<TeachingBean> history;
    private List<TeachingBean> unstart;

    public int getCourse_status() {
        return course_status;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public String getCourse_status_name() {
        return course_status_name;
    }

    public void setCourse_status_name(String course_status_name) {
        this.course_status_name = course_status_name;
    }

    public List<TeachingBean> getTeaching() {
        return teaching;
    }

    public void setTeaching(List<TeachingBean> teaching) {
        this.teaching = teaching;
    }

    public List<TeachingBean> getHistory() {
        return history;
    }

    public void setHistory(List<TeachingBean> history) {
        this.history = history;
    }

    public List<TeachingBean> getUnstart() {
        return unstart;
    }

    public void setUnstart(List<TeachingBean> unstart) {
        this.unstart = unstart;
    }


}
