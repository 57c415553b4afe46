/*
 * Wraps a student's lesson records as a list of LessonsBean items. Each item gives class, lesson,
 * time, room, teacher and attendance fields through getters only.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 学生的上课记录。
 */
public class StudentClassRecordBean {
    private List<LessonsBean> lessons;

    /**
     * Returns the list itself, which stays null until something fills it, so callers should check
     * it before iterating.
     */
    public List<LessonsBean> getLessons() {
        return lessons;
    }

    /**
     * duty 为出勤状态 0 到 5；make_up 不为 0 表示补课。
     */
    public static class LessonsBean {
        private String className;
        private String lessonName;
        private String lessonTime;
        private String roomName;
        private String teacherName;
        private String teacherAvatar;
        private int duty;
        /**
         * dutyName sits beside the numeric duty, so a label can be shown without mapping the code
         * to text locally.
         */
        private String dutyName;
        private int make_up;

        public String getClassName() {
            return className;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonTime() {
            return lessonTime;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public int getDuty() {
            return duty;
        }

        public String getDutyName() {
            return dutyName;
        }

        public int getMake_up() {
            return make_up;
        }
    }
}
