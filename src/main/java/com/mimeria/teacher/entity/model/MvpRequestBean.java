/*
 * Builds the request body for submitting a lesson's MVP picks. A LessonInfoBean names the class
 * and lesson by four int ids, and a list of MvpSettingsBean entries pairs each chosen student with
 * a tag. Callers fill both parts through setters before handing the object on, and the class never
 * reads its own fields.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 提交课堂 MVP 的请求。
 */
public class MvpRequestBean {
    private LessonInfoBean lesson_info;
    private List<MvpSettingsBean> mvp_settings;

    public void setLesson_info(LessonInfoBean lesson_info) {
        this.lesson_info = lesson_info;
    }

    public void setMvp_settings(List<MvpSettingsBean> mvp_settings) {
        this.mvp_settings = mvp_settings;
    }

    /**
     * Names the lesson by four ids; an id whose setter is never called stays 0.
     */
    public static class LessonInfoBean {
        private int class_id;
        private int lesson_id;
        private int live_lesson_id;
        private int org_lesson_id;

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public void setLive_lesson_id(int live_lesson_id) {
            this.live_lesson_id = live_lesson_id;
        }

        public void setOrg_lesson_id(int org_lesson_id) {
            this.org_lesson_id = org_lesson_id;
        }
    }

    /**
     * One MVP pick, pairing an int tag id with the student's id and name.
     */
    public static class MvpSettingsBean {
        private int mvp_tag_id;
        private int student_id;
        private String student_name;

        public void setMvp_tag_id(int mvp_tag_id) {
            this.mvp_tag_id = mvp_tag_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
