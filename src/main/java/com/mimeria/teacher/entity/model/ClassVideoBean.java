/*
 * Read-only list of prep videos for one lesson, with the class and lesson names alongside.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 备课视频列表。
 */
public class ClassVideoBean {
    private String base_class_name;
    private String index_name;
    private List<VideoBean> video;

    public String getBase_class_name() {
        return base_class_name;
    }

    public String getIndex_name() {
        return index_name;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public static class VideoBean {
        private String teacher_name;
        /**
         * prepare_status is an int whose values are not interpreted here; it defaults to 0 when
         * absent.
         */
        private int prepare_status;

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getPrepare_status() {
            return prepare_status;
        }
    }
}
