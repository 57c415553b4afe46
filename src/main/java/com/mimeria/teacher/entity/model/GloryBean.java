/*
 * Read-only; is_finished is an int flag that defaults to 0, which is not the finished value 1.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 荣誉榜互动：is_finished 为 1 表示已结束，image 为榜单图片。
 */
public class GloryBean {
    private int is_finished;
    private List<String> image;

    public int getIs_finished() {
        return is_finished;
    }

    public List<String> getImage() {
        return image;
    }
}
