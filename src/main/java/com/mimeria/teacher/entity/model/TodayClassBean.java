/*
 * The outer class has no fields of its own and only encloses ClassesBean, which holds four
 * getter-only strings.
 */
package com.mimeria.teacher.entity.model;

/**
 * 今日课程；界面只用到其中的课程项 ClassesBean。
 */
public class TodayClassBean {

    public static class ClassesBean {
        private String class_name;
        private String lesson_name;
        /**
         * Start and end times are strings, so any parsing or ordering is left to callers.
         */
        private String start_time;
        private String end_time;

        public String getClass_name() {
            return class_name;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
