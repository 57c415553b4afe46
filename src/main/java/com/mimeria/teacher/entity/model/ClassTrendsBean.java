/*
 * One class-show entry that both holds post data and drives a multi-type list: getItemType returns
 * type, so the adapter picks a layout per entry. Most fields have setters so an entry can be
 * edited locally; id, created_at, index_name and type are read-only.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 班级动态（班级秀）；type 1 为图文，2 到 4 为荣誉、MVP、表扬，列表按 type 取布局。
 */
public class ClassTrendsBean implements Serializable, MultiItemEntity {
    private int id;
    private String title;
    private String content;
    private String cover_url;
    private String created_at;
    private String index_name;
    private int type;
    /**
     * index has a setter but no getter, so callers write it and it is read only reflectively.
     */
    private int index;
    private int org_class_id;
    private int org_lesson_id;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIndex_name() {
        return index_name;
    }

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
