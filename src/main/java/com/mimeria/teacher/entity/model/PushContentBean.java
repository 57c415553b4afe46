/*
 * Push payload parsed from a message's content: an int type plus a ParamsBean holding a title,
 * text, class and lesson ids and an int index.
 */
package com.mimeria.teacher.entity.model;

/**
 * 推送消息的内容：type 决定跳转，params 为跳转参数。
 */
public class PushContentBean {
    private int type;
    private ParamsBean params;

    public int getType() {
        return type;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String title;
        private String content;
        /**
         * Class and lesson ids are strings here, while most other beans in this package hold the
         * same ids as ints.
         */
        private String org_class_id;
        private String org_lesson_id;
        private int index;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getOrg_class_id() {
            return org_class_id;
        }

        public String getOrg_lesson_id() {
            return org_lesson_id;
        }

        public int getIndex() {
            return index;
        }
    }
}
