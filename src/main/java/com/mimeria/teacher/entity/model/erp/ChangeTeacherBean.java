/*
 * Teacher entry with a read-only id, name, avatar and two phone fields, plus a selected flag that
 * callers can toggle.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 可更换的老师；tel 为空时显示 telephone。
 */
public class ChangeTeacherBean {
    private int id;
    private String name;
    private String avatar;
    /**
     * Neither getter falls back to the other field, so the choice between tel and telephone is
     * made by the caller.
     */
    private String tel;
    private String telephone;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTel() {
        return tel;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
