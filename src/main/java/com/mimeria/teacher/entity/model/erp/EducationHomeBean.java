/*
 * Models the academic-affairs dashboard as a ButtonBean list plus one BannerBean and one
 * NoticeBean. Banner and notice each hold a single DataBean, which in turn holds a list of
 * ContentsBean entries, so a caller goes dashboard → banner or notice → data → contents. Every
 * level has getters only. BannerBean and NoticeBean each declare their own nested DataBean and
 * ContentsBean, and these are identical but distinct types, so a field added to one is not seen in
 * the other.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 教务看板：功能按钮、横幅与滚动通知。
 */
public class EducationHomeBean {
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
         * have_data is an int rather than a boolean, and this class does not interpret it.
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
        private int is_show;
        /**
         * data is a single object, not a list, and the list sits one level down in contents.
         */
        private DataBean data;

        public int getIs_show() {
            return is_show;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<ContentsBean> contents;

            public List<ContentsBean> getContents() {
                return contents;
            }

            /**
             * target_type 1 打开帮助页（help_id），否则打开 url。
             */
            public static class ContentsBean {
                private String content;
                /**
                 * An unset target_type reads as 0, so it is not 1 and falls to the url case.
                 */
                private int target_type;
                /**
                 * help_id is a String even though it identifies a help page, so no numeric parsing
                 * happens here.
                 */
                private String help_id;
                private String url;

                public String getContent() {
                    return content;
                }

                public int getTarget_type() {
                    return target_type;
                }

                public String getHelp_id() {
                    return help_id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    /**
     * NoticeBean mirrors BannerBean field for field, but its nested types are separate classes, so
     * code written for one cannot take the other.
     */
    public static class NoticeBean {
        private int is_show;
        private DataBean data;

        public int getIs_show() {
            return is_show;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<ContentsBean> contents;

            public List<ContentsBean> getContents() {
                return contents;
            }

            /**
             * target_type 1 打开帮助页（help_id），否则打开 url。
             */
            public static class ContentsBean {
                private String content;
                /**
                 * Same rule as the banner entries: only target_type 1 selects help_id, so the
                 * default 0 selects url.
                 */
                private int target_type;
                private String help_id;
                private String url;

                public String getContent() {
                    return content;
                }

                public int getTarget_type() {
                    return target_type;
                }

                public String getHelp_id() {
                    return help_id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
