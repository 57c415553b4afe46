/*
 * Holds a teacher's salary summary: the current month and total amounts as doubles, a current time
 * string, and a list of TeacherSalaryBean entries. Each entry describes one salary item. It has
 * ids for the salary, class, lesson, school and teacher, int type codes, a money string, and
 * reward and rate strings. Field declarations are scattered among the accessors, which makes no
 * difference in Java. Every method only reads or writes a single field.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class TeacherSalaryListBean {
    /**
     * The summary amounts are doubles, while each entry's money is a String. Nothing here adds up
     * entries or parses their money, so these totals are only what was set.
     */
    private double current_month_salary;
    private double total_salary;

    public double getCurrent_month_salary() {
        return current_month_salary;
    }

    public void setCurrent_month_salary(double current_month_salary) {
        this.current_month_salary = current_month_salary;
    }

    public double getTotal_salary() {
        return total_salary;
    }

    public void setTotal_salary(double total_salary) {
        this.total_salary = total_salary;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    /**
     * Kept as text; it is not parsed or adjusted for time zone here.
     */
    private String current_time;
    /**
     * Stays null until setList is called.
     */
    private List<TeacherSalaryBean> list;

    public List<TeacherSalaryBean> getList() {
        return list;
    }

    public void setList(List<TeacherSalaryBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so an entry can be created without a TeacherSalaryListBean.
     */
    public static class TeacherSalaryBean {
        private int salary_id;
        private String salary_name;
        private int class_id;
        private String class_name;
        private String lesson_name;
        /**
         * The amount is kept as a String. Nothing here checks that it is numeric, so convert it
         * before doing arithmetic.
         */
        private String money;
        /**
         * An int code for the kind of salary item. This class defines no values for it.
         */
        private int salary_type;
        private String created_at;
        /**
         * Int ids default to 0 when never set, so here a 0 cannot be told apart from a missing id.
         */
        private int ass_teacher_id;
        /**
         * Reward and rate values are Strings, not numbers. Comparing or summing them needs
         * explicit parsing, and an unset one is null rather than 0.
         */
        private String operation_reward;
        private String full_class_rate;
        private String refund_class_rate;
        private String go_on_class_rate;
        private String lesson_reward;
        private String pre_test_rate;
        private String prepare_rate;
        private String preview_rate;
        private String after_test_rate;
        private String homework_rate;
        private String homework_correction_rate;
        /**
         * A second time string next to created_at. Both are stored as given and never parsed.
         */
        private String action_create_time;

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getTerm_id() {
            return term_id;
        }

        public void setTerm_id(int term_id) {
            this.term_id = term_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Declared after the accessors that use them; placement does not matter to Java.
         */
        private int teacher_id;
        private int year;
        private int term_id;
        private int type;

        public String getLesson_reward() {
            return lesson_reward;
        }

        public void setLesson_reward(String lesson_reward) {
            this.lesson_reward = lesson_reward;
        }

        public String getPre_test_rate() {
            return pre_test_rate;
        }

        public void setPre_test_rate(String pre_test_rate) {
            this.pre_test_rate = pre_test_rate;
        }

        public String getPrepare_rate() {
            return prepare_rate;
        }

        public void setPrepare_rate(String prepare_rate) {
            this.prepare_rate = prepare_rate;
        }

        public String getPreview_rate() {
            return preview_rate;
        }

        public void setPreview_rate(String preview_rate) {
            this.preview_rate = preview_rate;
        }

        public String getAfter_test_rate() {
            return after_test_rate;
        }

        public void setAfter_test_rate(String after_test_rate) {
            this.after_test_rate = after_test_rate;
        }

        public String getHomework_rate() {
            return homework_rate;
        }

        public void setHomework_rate(String homework_rate) {
            this.homework_rate = homework_rate;
        }

        public String getHomework_correction_rate() {
            return homework_correction_rate;
        }

        public void setHomework_correction_rate(String homework_correction_rate) {
            this.homework_correction_rate = homework_correction_rate;
        }

        public String getAction_create_time() {
            return action_create_time;
        }

        public void setAction_create_time(String action_create_time) {
            this.action_create_time = action_create_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getSalary_id() {
            return salary_id;
        }

        public void setSalary_id(int salary_id) {
            this.salary_id = salary_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getSalary_type() {
            return salary_type;
        }

        public void setSalary_type(int salary_type) {
            this.salary_type = salary_type;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public void setSalary_name(String salary_name) {
            this.salary_name = salary_name;
        }

        public int getAss_teacher_id() {
            return ass_teacher_id;
        }

        public void setAss_teacher_id(int ass_teacher_id) {
            this.ass_teacher_id = ass_teacher_id;
        }

        public String getOperation_reward() {
            return operation_reward;
        }

        public void setOperation_reward(String operation_reward) {
            this.operation_reward = operation_reward;
        }

        public String getFull_class_rate() {
            return full_class_rate;
        }

        public void setFull_class_rate(String full_class_rate) {
            this.full_class_rate = full_class_rate;
        }

        public String getRefund_class_rate() {
            return refund_class_rate;
        }

        public void setRefund_class_rate(String refund_class_rate) {
            this.refund_class_rate = refund_class_rate;
        }

        public String getGo_on_class_rate() {
            return go_on_class_rate;
        }

        public void setGo_on_class_rate(String go_on_class_rate) {
            this.go_on_class_rate = go_on_class_rate;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Lesson and class ids for this entry. Like the other ids, they read 0 when unset.
         */
        private int lesson_id;
        private int index;
        private int org_class_id;
        private int live_class_id;

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        private int school_id;

        public int getLive_class_id() {
            return live_class_id;
        }

        public void setLive_class_id(int live_class_id) {
            this.live_class_id = live_class_id;
        }

        public int getOrg_class_id() {
            return org_class_id;
        }

        public void setOrg_class_id(int org_class_id) {
            this.org_class_id = org_class_id;
        }

        public int getClass_type() {
            return class_type;
        }

        public void setClass_type(int class_type) {
            this.class_type = class_type;
        }

        /**
         * An int code declared last. Like salary_type, no meaning is attached to it in this class.
         */
        private int class_type;


    }
}
