/*
 * Wraps a list of per-lesson attendance counts; only the nested rows are Serializable, so a row
 * can be passed on alone while the wrapper cannot.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤课次列表。
 */
public class AttendanceLessonBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int lesson_id;
        private String lesson_name;
        /**
         * The three student counts are independent fields; nothing here checks that duty plus
         * unduty equals total, e.g. 18 + 2 against 20.
         */
        private int duty_students;
        private int unduty_students;
        private int total_students;

        public int getLesson_id() {
            return lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public int getDuty_students() {
            return duty_students;
        }

        public int getUnduty_students() {
            return unduty_students;
        }

        public int getTotal_students() {
            return total_students;
        }
    }
}
