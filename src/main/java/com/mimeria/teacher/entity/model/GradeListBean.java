/*
 * Wraps a list of class rows, each with course names, a type code with two display names, lesson
 * progress, campus and times; all fields are read-only.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 学情里的班级列表。
 */
public class GradeListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int org_class_id;
        private String org_class_name;
        private String course_name;
        private String course_status_name;
        /**
         * These two labels sit beside the int course_type; nothing here derives one from another.
         */
        private String course_type_show_name;
        private String course_type_id_name;
        private int course_type;
        /**
         * Progress is two ints, e.g. 6 of 12 lessons; a caller turning them into a percentage must
         * handle a total of 0.
         */
        private int finish_lesson_index;
        private int total_lesson_index;
        private String campus_address;
        /**
         * Start and end times are raw strings with no parsing here.
         */
        private String start_time;
        private String end_time;

        public int getOrg_class_id() {
            return org_class_id;
        }

        public String getOrg_class_name() {
            return org_class_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_status_name() {
            return course_status_name;
        }

        public String getCourse_type_show_name() {
            return course_type_show_name;
        }

        public String getCourse_type_id_name() {
            return course_type_id_name;
        }

        public int getCourse_type() {
            return course_type;
        }

        public int getFinish_lesson_index() {
            return finish_lesson_index;
        }

        public int getTotal_lesson_index() {
            return total_lesson_index;
        }

        public String getCampus_address() {
            return campus_address;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
