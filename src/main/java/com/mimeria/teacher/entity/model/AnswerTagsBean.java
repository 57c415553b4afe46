/*
 * Mutable tag with an int id and its text; both have setters, so callers may build tags locally as
 * well as receive them.
 */
package com.mimeria.teacher.entity.model;

/**
 * 作业批改的评语标签。
 */
public class AnswerTagsBean {
    private int id;
    private String tag_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_content() {
        return tag_content;
    }

    public void setTag_content(String tag_content) {
        this.tag_content = tag_content;
    }
}
