/*
 * Carries filter options as three independent lists of RepTabItem inside one FilterBean. Each list
 * is null until its setter runs, and the getters return the stored list itself, so edits through a
 * returned list change the bean.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 学情列表tab
 */
public class LearningSituationTabBean {
    private FilterBean filter;

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    /**
     * The three lists are not linked; setting one leaves the other two as they were.
     */
    public static class FilterBean {
        private List<RepTabItem> course_type;
        private List<RepTabItem> class_type;
        private List<RepTabItem> class_status;

        public List<RepTabItem> getClass_status() {
            return class_status;
        }

        public void setClass_status(List<RepTabItem> class_status) {
            this.class_status = class_status;
        }

        public List<RepTabItem> getClass_type() {
            return class_type;
        }

        public void setClass_type(List<RepTabItem> class_type) {
            this.class_type = class_type;
        }

        public List<RepTabItem> getCourse_type() {
            return course_type;
        }

        public void setCourse_type(List<RepTabItem> course_type) {
            this.course_type = course_type;
        }


    }
}
