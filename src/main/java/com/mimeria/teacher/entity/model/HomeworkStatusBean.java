/*
 * Holds a list of per-student homework status entries together with a StatusConut summary of
 * marked, unmarked and unsubmitted counts. Both nested types are non-static inner classes, so each
 * instance belongs to an enclosing HomeworkStatusBean and must be created through one, as in
 * outer.new StatusConut(). The counts are stored as given and are not computed from the list.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class HomeworkStatusBean {


    /**
     * Null until setList is called; there is no empty default.
     */
    private List<StudentHomeworkStatus> list;
    private StatusConut stat;

    public void setList(List<StudentHomeworkStatus> list) {
        this.list = list;
    }

    public List<StudentHomeworkStatus> getList() {
        return list;
    }

    public void setStat(StatusConut stat) {
        this.stat = stat;
    }

    public StatusConut getStat() {
        return stat;
    }


    /**
     * Three counters held as plain ints, each 0 until set. Nothing here checks that they agree
     * with the list's length or entries.
     */
    public class StatusConut {
        private int marked_count;
        private int unmark_count;
        private int unsubmit_count;

        public int getMarked_count() {
            return marked_count;
        }

        public int getUnmark_count() {
            return unmark_count;
        }

        public int getUnsubmit_count() {
            return unsubmit_count;
        }

        public void setMarked_count(int marked_count) {
            this.marked_count = marked_count;
        }

        public void setUnmark_count(int unmark_count) {
            this.unmark_count = unmark_count;
        }

        public void setUnsubmit_count(int unsubmit_count) {
            this.unsubmit_count = unsubmit_count;
        }
    }

    /**
     * One student's entry. status and student_id are ints, while both oral homework ids are
     * Strings that stay null until set.
     */
    public class StudentHomeworkStatus {
        private int status;
        private String student_avatar;
        private String tip;
        private String student_name;
        private int student_id;
        private String student_oral_homework_id;

        public String getStudent_oral_homework_id() {
            return student_oral_homework_id;
        }

        public void setStudent_oral_homework_id(String student_oral_homework_id) {
            this.student_oral_homework_id = student_oral_homework_id;
        }

        public String getOral_homework_id() {
            return oral_homework_id;
        }

        public void setOral_homework_id(String oral_homework_id) {
            this.oral_homework_id = oral_homework_id;
        }

        /**
         * Declared after its accessors; field order in a class body does not affect how the
         * accessors above reach it.
         */
        private String oral_homework_id;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setStudent_avatar(String student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTip() {
            return tip;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }
    }
}
