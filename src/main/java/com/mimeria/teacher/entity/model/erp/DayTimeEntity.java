/*
 * Holds one calendar day: day, month, year and monthPosition are set by the constructor, and flag
 * is set afterwards through setFlag.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 日历上的一天；flag 0 为已过去，1 为今天，2 为以后。monthPosition 为所在月份在列表中的位置。
 */
public class DayTimeEntity {
    private int day;
    /**
     * month is stored exactly as passed, and this class does not decide whether it counts from 0
     * or 1.
     */
    private int month;
    private int year;
    private int monthPosition;
    private int flag;

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * flag is not a constructor argument, so it stays 0 until setFlag is called, and 0 is also the
     * value used for a past day.
     */
    public DayTimeEntity(int day, int month, int year, int monthPosition) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
    }
}
