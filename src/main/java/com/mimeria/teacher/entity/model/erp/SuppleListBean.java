/*
 * Holds the make-up lesson list as a data list of DataBean rows. Each row describes one student's
 * lesson with its class, course, lesson, teacher, attendance and make-up status. Only DataBean
 * implements Serializable; the outer wrapper does not.
 */
package com.mimeria.teacher.entity.model.erp;

import java.io.Serializable;
import java.util.List;

/**
 * 补课列表。
 */
public class SuppleListBean {
    private List<DataBean> data;

    /**
     * Hands back the same list object, so any edits a caller makes to it change this bean; the
     * list is null until filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * make_up_status 0 到 3 为补课状态，duty 为出勤状态。
     */
    public static class DataBean implements Serializable {
        /**
         * Because DataBean is Serializable, every field added here must also be serializable, or
         * writing a row will fail with NotSerializableException.
         */
        private int student_id;
        private String name;
        private String student_avatar;
        private int campus_id;
        private int class_id;
        private String class_name;
        private int course_id;
        /**
         * course_type is the numeric type. course_type_name carries its label, and the two colour
         * strings carry its display colours.
         */
        private int course_type;
        private String course_type_name;
        private String courseTypeBgcolor;
        private String courseTypeBgcolorA;
        private int lesson_id;
        private int index;
        private String lesson_name;
        private String lesson_time;
        private String teacher_name;
        private int duty;
        /**
         * make_up_status and duty are plain ints with no range checks, so values outside the
         * documented ranges pass through unchanged.
         */
        private int make_up_status;

        public int getStudent_id() {
            return student_id;
        }

        public String getName() {
            return name;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public int getCampus_id() {
            return campus_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getCourse_id() {
            return course_id;
        }

        public int getCourse_type() {
            return course_type;
        }

        public String getCourse_type_name() {
            return course_type_name;
        }

        public String getCourseTypeBgcolor() {
            return courseTypeBgcolor;
        }

        public String getCourseTypeBgcolorA() {
            return courseTypeBgcolorA;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public int getIndex() {
            return index;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public String getLesson_time() {
            return lesson_time;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getDuty() {
            return duty;
        }

        public int getMake_up_status() {
            return make_up_status;
        }
    }
}
