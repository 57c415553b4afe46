/*
 * Pairs a year with a month. Both are set only by the constructor, and there are no setters to
 * change them later.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 日历列表中的一个月。
 */
public class MonthTimeEntity {
    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public MonthTimeEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
