/*
 * Mutable id, point and description, with a getter and a setter for each field.
 */
package com.mimeria.teacher.entity.model;

/**
 * 积分榜上可选的一档加减分。
 */
public class UpdatePointBean {
    private int id;
    /**
     * point is an int with no range check, so negative values pass through setPoint unchanged.
     */
    private int point;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
