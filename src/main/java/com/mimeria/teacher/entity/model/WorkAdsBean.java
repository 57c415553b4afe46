/*
 * Holds a title, a link and a poster image URL, exposed only through getters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 工作台弹窗广告。
 */
public class WorkAdsBean {
    private String title;
    /**
     * link and poster_img_url are plain strings and are not parsed or checked here.
     */
    private String link;
    private String poster_img_url;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPoster_img_url() {
        return poster_img_url;
    }
}
