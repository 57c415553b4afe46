/*
 * Response to preparing an interaction. It holds a status code and message, the point, bound_count
 * and homework star values for the round, and the list of students the teacher picks from. Each
 * StudentListBean keeps its checked state as a string, and updateCheckStatus flips that state so
 * the list can be toggled in place.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 准备互动的返回：code 非 0 时展示 msg。
 */
public class PrepareInteractionBean {
    private int code;
    private String msg;
    private int point;
    private int bound_count;
    private int homework_star_point;
    private List<StudentListBean> student_list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPoint() {
        return point;
    }

    public int getBound_count() {
        return bound_count;
    }

    public int getHomework_star_point() {
        return homework_star_point;
    }

    public List<StudentListBean> getStudent_list() {
        return student_list;
    }

    /**
     * checked 为 "0" 表示未选，其余（含 null）视为已选。
     */
    public static class StudentListBean {
        private int student_id;
        private String name;
        private String avatar;
        private String checked;
        private int homework_status;
        private String homework_accuracy;
        private String homework_submit_time;

        public int getStudent_id() {
            return student_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public int getHomework_status() {
            return homework_status;
        }

        public String getHomework_accuracy() {
            return homework_accuracy;
        }

        public String getHomework_submit_time() {
            return homework_submit_time;
        }

        /**
         * Only "0" is tested for, so "0" becomes "1" and any other value becomes "0". For example,
         * "1" and "2" both become "0", and a null entry, counted as selected, turns into "0" on
         * its first toggle.
         */
        public void updateCheckStatus() {
            checked = "0".equals(checked) ? "1" : "0";
        }
    }
}
