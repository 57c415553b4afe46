/*
 * Request for the dates that have lessons between start_time and end_time. Both are kept as
 * strings, and this class does not check their format.
 */
package com.mimeria.teacher.entity.model;

/**
 * 按时间段查询有课日期的请求。
 */
public class ScheduleRequest {
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
