/*
 * Mock-lesson video with a name, a url and a thumbnail url, all readable and writable. It
 * implements Serializable so the whole object can be passed on, and its String fields are
 * serializable as well.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;

/**
 * 模拟上课视频。
 */
public class SimulationVideoBean implements Serializable {
    private String name;
    private String url;
    private String thumbUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
