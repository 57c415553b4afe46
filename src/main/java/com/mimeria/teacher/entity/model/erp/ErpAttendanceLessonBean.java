/*
 * Getter-only record of one lesson in the attendance list, covering ids, class, teacher, course
 * type with colours, lesson index and name, two counts, time and room.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 考勤列表中的一节课。
 */
public class ErpAttendanceLessonBean {
    private int org_lesson_id;
    private String class_name;
    private String teacher_name;
    private int course_type;
    private String course_type_name;
    private String courseTypeBgcolor;
    private String courseTypeBgcolorA;
    private int index;
    private String lesson_name;
    /**
     * duty_count and all_count are separate raw ints, for example 12 and 15. No ratio is computed
     * and no check keeps the first within the second, so a display such as 12/15 is built by the
     * caller.
     */
    private int duty_count;
    private int all_count;
    /**
     * lesson_time is a preformatted string, not a timestamp.
     */
    private String lesson_time;
    private String room_name;

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public String getCourseTypeBgcolor() {
        return courseTypeBgcolor;
    }

    public String getCourseTypeBgcolorA() {
        return courseTypeBgcolorA;
    }

    public int getIndex() {
        return index;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public int getDuty_count() {
        return duty_count;
    }

    public int getAll_count() {
        return all_count;
    }

    public String getLesson_time() {
        return lesson_time;
    }

    public String getRoom_name() {
        return room_name;
    }
}
