/*
 * Read-only model of one lesson on a schedule day: dates, names, room, course type, and the org
 * lesson and class ids, all exposed through getters only.
 */
package com.mimeria.teacher.schedule.bean;

/**
 * 课表里某一天的一节课（getScheduleLesson）。course_type 为 6、7 的是 1VN 课。
 */
public class ScheduleLessonBean {

    private String start_date;
    /**
     * start_date and lesson_time stay raw strings; any date or time parsing is up to callers.
     */
    private String lesson_time;
    private int index;
    private String lesson_name;
    private String live_teacher_name;
    private String course_name;
    private String course_type_show_name;
    private String course_type_id_name;
    private String room_address;
    private String room_name;
    /**
     * course_type is a plain int, so the 1VN check for 6 and 7 has to be done by callers; nothing
     * here does it.
     */
    private int course_type;
    /**
     * org_lesson_id and org_class_id read as 0 when they were never filled.
     */
    private int org_lesson_id;
    private int org_class_id;

    public String getStart_date() {
        return start_date;
    }

    public String getLesson_time() {
        return lesson_time;
    }

    public int getIndex() {
        return index;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getLive_teacher_name() {
        return live_teacher_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_type_show_name() {
        return course_type_show_name;
    }

    public String getCourse_type_id_name() {
        return course_type_id_name;
    }

    public String getRoom_address() {
        return room_address;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }
}
