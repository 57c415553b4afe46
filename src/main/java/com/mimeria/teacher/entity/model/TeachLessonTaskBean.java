/*
 * Read-only lesson-task record with eleven private fields and a getter for each. No setter or
 * constructor assigns the fields, so a plain new instance holds 0 and null until something outside
 * the class fills them.
 */
package com.mimeria.teacher.entity.model;

/**
 * 课次任务；is_started、is_closed、is_finished 为 0/1。
 */
public class TeachLessonTaskBean {
    private int org_lesson_id;
    private int org_class_id;
    private int index;
    private String index_name;
    private String lesson_name;
    private int point;
    private int is_started;
    private int is_closed;
    private int is_finished;
    /**
     * current_time and close_time are plain longs, and this class does no arithmetic on them, so
     * their unit is set by whatever fills them.
     */
    private long current_time;
    private long close_time;

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }

    public int getIndex() {
        return index;
    }

    public String getIndex_name() {
        return index_name;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public int getPoint() {
        return point;
    }

    public int getIs_closed() {
        return is_closed;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public long getClose_time() {
        return close_time;
    }

    /**
     * Despite the is prefix, this returns the raw int flag rather than a boolean, so callers
     * compare it with 0 or 1.
     */
    public int isIs_started() {
        return is_started;
    }
}
