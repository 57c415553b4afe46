/*
 * Represents one after-class feedback option with an id, a name and a selected flag.
 */
package com.mimeria.teacher.interaction.classmidfeed.bean;

/**
 * 课后反馈的一个选项
 */
public class FeedBackListBean {
    /**
     * id : 1
     * name :
     */

    private int id;
    private String name;
    /**
     * 本地选中状态，不来自接口
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only selected is writable; id and name have getters only.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
