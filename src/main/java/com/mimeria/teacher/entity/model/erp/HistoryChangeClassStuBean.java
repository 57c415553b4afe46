/*
 * Holds class-change records as a DataBean list. Each record names the student, the source lesson
 * id and class, the target class, time and teacher, and the operator with contact and update time.
 * is_cancel is the only field with a setter, so local code can mark a record cancelled while every
 * other field stays read-only.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 调班记录列表。
 */
public class HistoryChangeClassStuBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * is_cancel 为 1 表示已撤销。
     */
    public static class DataBean {
        private int student_id;
        private String student_name;
        private String student_avatar;
        /**
         * Only the source side carries a lesson id, and the target is given by class name alone.
         */
        private int src_org_lesson_id;
        private String src_class_name;
        private String target_class_name;
        private String lesson_time;
        private String teacher_name;
        private String operator_name;
        private String operator_telephone;
        /**
         * operator_updated is a string that is not parsed as a time here.
         */
        private String operator_updated;
        private int is_cancel;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public int getSrc_org_lesson_id() {
            return src_org_lesson_id;
        }

        public String getSrc_class_name() {
            return src_class_name;
        }

        public String getTarget_class_name() {
            return target_class_name;
        }

        public String getLesson_time() {
            return lesson_time;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getOperator_telephone() {
            return operator_telephone;
        }

        public String getOperator_updated() {
            return operator_updated;
        }

        public int getIs_cancel() {
            return is_cancel;
        }

        /**
         * Stores any int without checking it, and changes only this object.
         */
        public void setIs_cancel(int is_cancel) {
            this.is_cancel = is_cancel;
        }
    }
}
