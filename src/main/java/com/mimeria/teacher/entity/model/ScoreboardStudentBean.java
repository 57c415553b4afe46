/*
 * Scoreboard row for one student with id, name, an int status and points; selected is the only
 * field that can be set.
 */
package com.mimeria.teacher.entity.model;

/**
 * 积分榜学生：status 0 缺勤，1 无答题器，2 正常。
 */
public class ScoreboardStudentBean {
    private int stuid;
    private String stuname;
    private int status;
    private int point;
    /**
     * Selection flag used when picking students, false until setSelected is called.
     */
    private boolean selected;

    public int getStuid() {
        return stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public int getStatus() {
        return status;
    }

    public int getPoint() {
        return point;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
