/*
 * Represents one student's lesson change record. It pairs a source lesson (SrcDataBean) with a
 * target lesson (TargetDataBean), alongside the operator's name and date and the student's name
 * and phone. The two nested types mirror each other: each holds a lesson id, class name and date
 * as Strings, plus duty, duty_name, teacher_name and make_up_status, and TargetDataBean adds
 * is_cancel_makeup. The outer object stores whatever nested references it is given, so either may
 * be null when not set.
 */
package com.mimeria.teacher.entity.model.erp;

public class LessonStudentBean {

    /**
     * Read src_data and target_data together to compare before and after values, and check each
     * for null on its own.
     */
    private SrcDataBean src_data;
    private TargetDataBean target_data;
    private String operator_name;
    /**
     * Kept as a String, and this class does no date parsing or format checking.
     */
    private String operator_date;

    private String student_name;
    private String student_phone;

    public String getStudent_phone() {
        return student_phone;
    }

    public void setStudent_phone(String student_phone) {
        this.student_phone = student_phone;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public SrcDataBean getSrc_data() {
        return src_data;
    }

    public void setSrc_data(SrcDataBean src_data) {
        this.src_data = src_data;
    }

    public TargetDataBean getTarget_data() {
        return target_data;
    }

    public void setTarget_data(TargetDataBean target_data) {
        this.target_data = target_data;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getOperator_date() {
        return operator_date;
    }

    public void setOperator_date(String operator_date) {
        this.operator_date = operator_date;
    }

    /**
     * Static nested, so it can be created and filled without an outer LessonStudentBean.
     */
    public static class SrcDataBean {

        /**
         * The lesson id is a String here, unlike the int lesson_id in ModifyClassRequestBean, so
         * comparisons must use equals rather than ==.
         */
        private String src_org_lesson_id;
        private String src_class_name;
        private String src_lesson_date;
        /**
         * Int fields default to 0 when never set, so a 0 in duty or make_up_status cannot be told
         * apart from a missing value; duty_name carries the display text separately.
         */
        private int duty;
        private String duty_name;
        private String teacher_name;
        private int make_up_status;

        public String getSrc_org_lesson_id() {
            return src_org_lesson_id;
        }

        public void setSrc_org_lesson_id(String src_org_lesson_id) {
            this.src_org_lesson_id = src_org_lesson_id;
        }

        public String getSrc_class_name() {
            return src_class_name;
        }

        public void setSrc_class_name(String src_class_name) {
            this.src_class_name = src_class_name;
        }

        public String getSrc_lesson_date() {
            return src_lesson_date;
        }

        public void setSrc_lesson_date(String src_lesson_date) {
            this.src_lesson_date = src_lesson_date;
        }

        public String getDuty_name() {
            return duty_name;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public int getDuty() {
            return duty;
        }

        public void setDuty(int duty) {
            this.duty = duty;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getMake_up_status() {
            return make_up_status;
        }

        public void setMake_up_status(int make_up_status) {
            this.make_up_status = make_up_status;
        }
    }

    /**
     * Has the same shape as SrcDataBean but uses target_ prefixes on the first three fields. Code
     * that maps one to the other must rename those fields, while duty, duty_name, teacher_name and
     * make_up_status keep the same names.
     */
    public static class TargetDataBean {

        private String target_org_lesson_id;
        private String target_class_name;
        private String target_lesson_date;
        private int duty;
        private String duty_name;
        /**
         * Present only on the target side; SrcDataBean has no matching field.
         */
        private int is_cancel_makeup;
        private String teacher_name;
        private int make_up_status;

        public String getTarget_org_lesson_id() {
            return target_org_lesson_id;
        }

        public void setTarget_org_lesson_id(String target_org_lesson_id) {
            this.target_org_lesson_id = target_org_lesson_id;
        }

        public String getTarget_class_name() {
            return target_class_name;
        }

        public void setTarget_class_name(String target_class_name) {
            this.target_class_name = target_class_name;
        }

        public String getTarget_lesson_date() {
            return target_lesson_date;
        }

        public void setTarget_lesson_date(String target_lesson_date) {
            this.target_lesson_date = target_lesson_date;
        }

        public String getDuty_name() {
            return duty_name;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public int getDuty() {
            return duty;
        }

        public void setDuty(int duty) {
            this.duty = duty;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getMake_up_status() {
            return make_up_status;
        }

        public void setMake_up_status(int make_up_status) {
            this.make_up_status = make_up_status;
        }

        public int getIs_cancel_makeup() {
            return is_cancel_makeup;
        }

        public void setIs_cancel_makeup(int is_cancel_makeup) {
            this.is_cancel_makeup = is_cancel_makeup;
        }
    }
}
