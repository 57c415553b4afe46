/*
 * Filter option with an id, a display name and an int value, plus a selected flag marking the
 * chosen option; value is the only field without a setter.
 */
package com.mimeria.teacher.entity.model;

/**
 * 筛选条件的一项；也是各筛选接口条件列表的元素。
 */
public class RepTabItem {
    private int id;
    private String name;
    private int value;
    /**
     * Local selection state, false until setSelected is called.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
