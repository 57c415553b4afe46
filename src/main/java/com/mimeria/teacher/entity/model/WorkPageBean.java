/*
 * Models the workbench page in three parts: a list of ButtonBean, one BannerBean that holds its
 * own list of DataBean entries, and one NoticeBean. Every type has getters only and hands back
 * nested objects and lists by reference, so a caller goes page → banner → data to reach each
 * banner entry. Visibility of the banner and the notice is an int is_show flag, not a boolean.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 工作台：按钮、横幅与通知。
 */
public class WorkPageBean {
    private List<ButtonBean> button;
    private BannerBean banner;
    private NoticeBean notice;

    public List<ButtonBean> getButton() {
        return button;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public static class ButtonBean {
        private int button_id;
        private String title;
        /**
         * have_data is an int rather than a boolean, and this class attaches no meaning to its
         * values.
         */
        private int have_data;

        public int getButton_id() {
            return button_id;
        }

        public String getTitle() {
            return title;
        }

        public int getHave_data() {
            return have_data;
        }
    }

    public static class BannerBean {
        /**
         * is_show and data are separate fields, and nothing here ties one to the other, so a
         * caller checks both.
         */
        private int is_show;
        private List<DataBean> data;

        public int getIs_show() {
            return is_show;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String banner;
            private String link;
            private String title;

            public String getBanner() {
                return banner;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * NoticeBean holds only a show flag and carries no content, unlike BannerBean.
     */
    public static class NoticeBean {
        private int is_show;

        public int getIs_show() {
            return is_show;
        }
    }
}
