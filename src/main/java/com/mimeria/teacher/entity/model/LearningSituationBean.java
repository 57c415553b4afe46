/*
 * Holds one page of a list: a total count plus per-class records, each with class and course-type
 * labels, lesson counts and a list of progress entries. The outer total and list are set
 * separately and nothing derives one from the other, so total may exceed list.size(), for example
 * 50 against a page of 10. Only the nested ListBean and ProgressRateBean implement Serializable;
 * the outer class does not.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学情列表
 */
public class LearningSituationBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
     * shape; adding, removing or retyping a field changes it, and instances serialized before then
     * fail to deserialize. progress_rate serializes only if the runtime List and each element are
     * serializable, which ProgressRateBean is.
     */
    public static class ListBean implements Serializable{
        private int org_class_id;
        private String org_class_name;
        private String class_status;
        private String class_type;
        /**
         * course_type_id is an int while course_type and course_type_show_name are strings;
         * nothing here keeps them consistent.
         */
        private int course_type_id;
        private String course_type;
        private String course_type_show_name;
        /**
         * Both lesson counts are stored independently; nothing enforces finished_lesson_count <=
         * total_lesson_count, and a caller computing a ratio must guard against a total of 0.
         */
        private int total_lesson_count;
        private int finished_lesson_count;
        private String base_class_name;

        private List<ProgressRateBean> progress_rate;

        public String getCourse_type_show_name() {
            return course_type_show_name;
        }

        public void setCourse_type_show_name(String course_type_show_name) {
            this.course_type_show_name = course_type_show_name;
        }

        public int getOrg_class_id() {
            return org_class_id;
        }

        public void setOrg_class_id(int org_class_id) {
            this.org_class_id = org_class_id;
        }

        public String getOrg_class_name() {
            return org_class_name;
        }

        public void setOrg_class_name(String org_class_name) {
            this.org_class_name = org_class_name;
        }

        public String getClass_status() {
            return class_status;
        }

        public void setClass_status(String class_status) {
            this.class_status = class_status;
        }

        public String getClass_type() {
            return class_type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public int getCourse_type_id() {
            return course_type_id;
        }

        public void setCourse_type_id(int course_type_id) {
            this.course_type_id = course_type_id;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public int getTotal_lesson_count() {
            return total_lesson_count;
        }

        public void setTotal_lesson_count(int total_lesson_count) {
            this.total_lesson_count = total_lesson_count;
        }

        public int getFinished_lesson_count() {
            return finished_lesson_count;
        }

        public void setFinished_lesson_count(int finished_lesson_count) {
            this.finished_lesson_count = finished_lesson_count;
        }

        public String getBase_class_name() {
            return base_class_name;
        }

        public void setBase_class_name(String base_class_name) {
            this.base_class_name = base_class_name;
        }

        public List<ProgressRateBean> getProgress_rate() {
            return progress_rate;
        }

        public void setProgress_rate(List<ProgressRateBean> progress_rate) {
            this.progress_rate = progress_rate;
        }


        /**
         * summit is a double and threshold an int; nothing here compares or bounds them, so any
         * logic relating them lives in the callers.
         */
        public static class ProgressRateBean implements Serializable{
            private String title_name;
            private double summit;
            private int threshold;

            public String getTitle_name() {
                return title_name;
            }

            public void setTitle_name(String title_name) {
                this.title_name = title_name;
            }

            public double getSummit() {
                return summit;
            }

            public void setSummit(double summit) {
                this.summit = summit;
            }

            public int getThreshold() {
                return threshold;
            }

            public void setThreshold(int threshold) {
                this.threshold = threshold;
            }
        }
    }
}
