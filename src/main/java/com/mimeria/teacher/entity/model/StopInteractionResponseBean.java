/*
 * Holds a bound count, a code with its message, and an end time kept twice, as the end_at string
 * and as the end_time long. All are plain fields with getters and setters, and nothing keeps the
 * two end values in agreement.
 */
package com.mimeria.teacher.entity.model;

public class StopInteractionResponseBean {
    /**
     * Named values 0 and 1 that no method here reads. An unset code also reads 0, which equals
     * LESSON_NORMAL.
     */
    public static final int LESSON_NORMAL = 0;
    public static final int LESSON_END = 1;

    private int bound_count;
    private int code;
    private String msg;
    private String end_at;
    private long end_time;

    public int getBound_count() {
        return bound_count;
    }

    public void setBound_count(int bound_count) {
        this.bound_count = bound_count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
