/*
 * Student list response with three per-group counts plus a DataBean list. Each DataBean holds an
 * id, name, avatar, grade, telephone and a statusId code, all getter-only.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 学生列表，附在读、潜在、历史学生数。
 */
public class ErpStudentInfoBean {
    /**
     * The three counts are separate ints, and nothing here ties them to the size of data.
     */
    private int online_student_count;
    private int potential_student_count;
    private int history_student_count;
    private List<DataBean> data;

    public int getOnline_student_count() {
        return online_student_count;
    }

    public int getPotential_student_count() {
        return potential_student_count;
    }

    public int getHistory_student_count() {
        return history_student_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * statusId 2 为历史学生。
     */
    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private String grade;
        private String telephone;
        /**
         * statusId is a plain int, and this class neither checks it nor maps its other values.
         */
        private int statusId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGrade() {
            return grade;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getStatusId() {
            return statusId;
        }
    }
}
