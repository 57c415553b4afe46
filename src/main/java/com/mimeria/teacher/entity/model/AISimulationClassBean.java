/*
 * Read-only record of one simulated lesson: class, courseware and timing strings, counters and a
 * token, all exposed through getters only.
 */
package com.mimeria.teacher.entity.model;

/**
 * 模拟上课（AI 课）的课次信息。
 */
public class AISimulationClassBean {
    private String base_class_name;
    private String courseware_id;
    /**
     * Date and times are kept as raw strings; nothing here parses them or checks that start_time
     * comes before end_time.
     */
    private String start_date;
    private String start_time;
    private String end_time;
    private int index;
    private String lesson_name;
    private String last_mill_date;
    /**
     * mill_times and last_mill_date are plain values; nothing here ties the count to the date.
     */
    private int mill_times;
    private String pxToken;
    /**
     * status and subject_id are ints that default to 0 when absent.
     */
    private int status;
    private int subject_id;

    public String getBase_class_name() {
        return base_class_name;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getIndex() {
        return index;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getLast_mill_date() {
        return last_mill_date;
    }

    public int getMill_times() {
        return mill_times;
    }

    public String getPxToken() {
        return pxToken;
    }

    public int getStatus() {
        return status;
    }

    public int getSubject_id() {
        return subject_id;
    }
}
