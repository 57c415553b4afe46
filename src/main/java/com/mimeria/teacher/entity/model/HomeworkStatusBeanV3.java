/*
 * Splits a homework's student statuses into two groups, mark_data and amended_data, each with its
 * own entry list and its own counter object. MarkData pairs its list with MarkStatusConut, which
 * counts marked, unmarked and unsubmitted entries. AmendedData pairs its list with
 * AmendedStatusConut, which counts not amended, not checked and checked entries. Both groups share
 * the StudentHomeworkStatus entry type. Every nested type is a non-static inner class, so
 * instances need an enclosing HomeworkStatusBeanV3, and all counts are stored as given rather than
 * derived from the lists.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class HomeworkStatusBeanV3 {
    /**
     * Both groups are null until set, so callers should check them before reaching their lists or
     * stats.
     */
    private MarkData mark_data;
    private AmendedData amended_data;

    public MarkData getMark_data() {
        return mark_data;
    }

    public void setMark_data(MarkData mark_data) {
        this.mark_data = mark_data;
    }

    public AmendedData getAmended_data() {
        return amended_data;
    }

    public void setAmended_data(AmendedData amended_data) {
        this.amended_data = amended_data;
    }


    /**
     * Both fields are null until set.
     */
    public class MarkData {
        private List<StudentHomeworkStatus> list;
        private MarkStatusConut stat;

        public void setList(List<StudentHomeworkStatus> list) {
            this.list = list;
        }

        public List<StudentHomeworkStatus> getList() {
            return list;
        }

        public void setStat(MarkStatusConut stat) {
            this.stat = stat;
        }

        public MarkStatusConut getStat() {
            return stat;
        }
    }

    /**
     * Same shape as MarkData, but its stat is a different type with different counter fields, so
     * code reading the two stats cannot treat them as one type.
     */
    public class AmendedData {
        private List<StudentHomeworkStatus> list;
        private AmendedStatusConut stat;

        public void setList(List<StudentHomeworkStatus> list) {
            this.list = list;
        }

        public List<StudentHomeworkStatus> getList() {
            return list;
        }

        public void setStat(AmendedStatusConut stat) {
            this.stat = stat;
        }

        public AmendedStatusConut getStat() {
            return stat;
        }
    }

    /**
     * Has the same three counters as HomeworkStatusBean.StatusConut but is a separate type, so
     * values must be copied field by field to move between the two classes.
     */
    public class MarkStatusConut {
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
     * Counters for the amended group, each 0 until set. The accessors are ordered differently from
     * the fields, but each one maps to exactly one field.
     */
    public class AmendedStatusConut {
        private int not_amended_count;
        private int not_check_count;
        private int has_checked_count;

        public int getNot_check_count() {
            return not_check_count;
        }

        public void setNot_check_count(int not_check_count) {
            this.not_check_count = not_check_count;
        }

        public int getHas_checked_count() {
            return has_checked_count;
        }

        public void setHas_checked_count(int has_checked_count) {
            this.has_checked_count = has_checked_count;
        }

        public int getNot_amended_count() {
            return not_amended_count;
        }

        public void setNot_amended_count(int not_amended_count) {
            this.not_amended_count = not_amended_count;
        }
    }

    /**
     * Distinct from HomeworkStatusBean.StudentHomeworkStatus despite the same name, and it carries
     * no oral homework ids.
     */
    public class StudentHomeworkStatus {
        private int status;
        private String student_avatar;
        private String tip;
        private String student_name;
        private int student_id;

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
