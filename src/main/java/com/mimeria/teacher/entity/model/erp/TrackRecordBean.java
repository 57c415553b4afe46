/*
 * Holds a student's follow-up records as a data list. Each DataBean has the note text, its
 * creation time, and a nested UserBean for the person who wrote it.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 学生的跟进记录。
 */
public class TrackRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String created_at;
        /**
         * user stays null when it was never filled, so callers reading name or avatar_url through
         * getUser should check it first.
         */
        private UserBean user;

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            // created_at is returned as the raw string; no date parsing happens here.
            return created_at;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String name;
            private String avatar_url;
            private String telephone;

            public String getName() {
                return name;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
