/*
 * Wraps a list of DataBean students, each with an int id and name, avatar, grade and telephone
 * strings, all read through getters.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 可临时调班的学生列表。
 */
public class FindStuClassChangeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This type has the same fields as ErpStudentInfoBean.DataBean minus statusId, but it is a
     * separate type, so the two cannot be swapped.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private String grade;
        private String telephone;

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
    }
}
