/*
 * Request that pushes attendance results, holding a duty list with one PushStudentBean per
 * student.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 推送考勤结果给家长的请求。
 */
public class PushAttendanceRequestBean {
    private List<PushStudentBean> duty;

    public void setDuty(List<PushStudentBean> duty) {
        this.duty = duty;
    }

    /**
     * One attendance record, keyed by its own id plus the student and lesson ids, with an int
     * status; any value whose setter is never called stays 0.
     */
    public static class PushStudentBean {
        private int id;
        private int student_id;
        private int lesson_id;
        private int status;

        public void setId(int id) {
            this.id = id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
