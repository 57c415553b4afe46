/*
 * Gathers the parameters for rescheduling a lesson: lesson, live room, class and teacher ids as
 * ints, a course type, and new start and end times as Strings. Each field has a plain getter and
 * setter with no checks.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * @description: 调课请求参数
 */

public class ModifyClassRequestBean {

    private int lesson_id;
    private int live_room_id;
    private int class_id;
    /**
     * Spelled coures_type, and its accessors follow that spelling, so renaming it means renaming
     * getCoures_type and setCoures_type too.
     */
    private int coures_type;
    /**
     * Start and end are free strings. This class neither parses them nor checks that the end
     * follows the start, so callers must supply a consistent pair.
     */
    private String scene_lesson_start_at;
    private String scene_lesson_end_at;
    private int scene_teacher_id;

    public int getCoures_type() {
        return coures_type;
    }

    public void setCoures_type(int coures_type) {
        this.coures_type = coures_type;
    }

    public int getLive_room_id() {
        return live_room_id;
    }

    public void setLive_room_id(int live_room_id) {
        this.live_room_id = live_room_id;
    }

    public int getScene_teacher_id() {
        return scene_teacher_id;
    }

    public void setScene_teacher_id(int scene_teacher_id) {
        this.scene_teacher_id = scene_teacher_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getScene_lesson_start_at() {
        return scene_lesson_start_at;
    }

    public void setScene_lesson_start_at(String scene_lesson_start_at) {
        this.scene_lesson_start_at = scene_lesson_start_at;
    }

    public String getScene_lesson_end_at() {
        return scene_lesson_end_at;
    }

    public void setScene_lesson_end_at(String scene_lesson_end_at) {
        this.scene_lesson_end_at = scene_lesson_end_at;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }
}
