/*
 * One row of a lettered classmate list that mixes header and student rows in one adapter;
 * getItemType returns itemType, which callers must set, since its default 0 is neither kind.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 同学列表的一行：itemType 1 为字母标题，2 为学生。
 */
public class ClassmateBean implements MultiItemEntity {
    private int student_id;
    /**
     * key is read and written by callers; nothing here links it to first_char.
     */
    private String key;
    /**
     * first_char and intimacy have setters but no getters, so they are stored for reflective
     * readers only.
     */
    private String first_char;
    private String name;
    private String avatar;
    private String telephone;
    private int intimacy;
    private int itemType;

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFirst_char(String first_char) {
        this.first_char = first_char;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
