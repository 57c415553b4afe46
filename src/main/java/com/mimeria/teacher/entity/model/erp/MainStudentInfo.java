/*
 * Holds a student's home-page data as one nested StudentInfoBean. Every field is read through a
 * getter, and nothing in these classes ever writes one.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 学生主页。
 */
public class MainStudentInfo {
    private StudentInfoBean studentInfo;

    public StudentInfoBean getStudentInfo() {
        return studentInfo;
    }

    public static class StudentInfoBean {
        private String name;
        private String avatar;
        private String statusName;
        private String grade;
        private String colleges;
        private String telephone;
        /**
         * balance and arrears are strings, so callers get the text exactly as received and must
         * parse it themselves before doing any arithmetic.
         */
        private String balance;
        private String arrears;
        private boolean isEnroll;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getGrade() {
            return grade;
        }

        public String getColleges() {
            return colleges;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getBalance() {
            return balance;
        }

        public String getArrears() {
            return arrears;
        }

        /**
         * The getter reads isIsEnroll because the boolean field is already named isEnroll and the
         * getter adds its own is prefix.
         */
        public boolean isIsEnroll() {
            return isEnroll;
        }
    }
}
