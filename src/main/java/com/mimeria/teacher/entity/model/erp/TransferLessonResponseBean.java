/*
 * Describes one lesson returned by a rescheduling query: ids, an index, a course type code and
 * name, two background color strings, room, class and teacher names, and the lesson time. All
 * values are plain fields with getters and setters and no derived logic.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * @description: 调课查询课次返回数据
 */

public class TransferLessonResponseBean {

    /**
     * Holds id and lesson_id as separate ints, along with class_id and campus_id; nothing in the
     * class links them, so code that matches lessons must pick the right one.
     */
    private int id;
    /**
     * Kept as a single String, with no split into start and end and no parsing here.
     */
    private String lesson_time;
    private String lesson_name;
    private String teacher_name;
    private int course_type;
    private String course_type_name;
    /**
     * These two color fields use camelCase names while the rest use snake_case, and their
     * accessors follow that, so renaming either field changes its accessor names too.
     */
    private String courseTypeBgcolor;
    private String courseTypeBgcolorA;
    private String live_room_name;
    private String class_name;
    private int campus_id;
    /**
     * A plain int that defaults to 0; this class neither assigns it nor keeps it in step with any
     * list position.
     */
    private int index;
    private int lesson_id;
    private int class_id;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getLesson_time() {
        return lesson_time;
    }

    public void setLesson_time(String lesson_time) {
        this.lesson_time = lesson_time;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getCourseTypeBgcolor() {
        return courseTypeBgcolor;
    }

    public void setCourseTypeBgcolor(String courseTypeBgcolor) {
        this.courseTypeBgcolor = courseTypeBgcolor;
    }

    public String getCourseTypeBgcolorA() {
        return courseTypeBgcolorA;
    }

    public void setCourseTypeBgcolorA(String courseTypeBgcolorA) {
        this.courseTypeBgcolorA = courseTypeBgcolorA;
    }

    public String getLive_room_name() {
        return live_room_name;
    }

    public void setLive_room_name(String live_room_name) {
        this.live_room_name = live_room_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }
}
