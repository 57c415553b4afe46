/*
 * Serializable holder of a lesson's identifiers. The only constructor fixes the lesson id, lesson
 * index, class id and room id, and device id, pxToken, source and course type are filled through
 * setters afterwards. Every field also has a setter, so the constructor values can be replaced
 * later.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;

public class QRLessonBean implements Serializable {
    /**
     * deviceId and pxToken start null because the constructor leaves them unset.
     */
    private String deviceId;
    private int app_teach_lesson_id;
    private int lesson_index;
    private int class_id;
    private String pxToken;
    /**
     * source is 0 unless setSource changes it, the same as the implicit default of course_type.
     */
    private int source=0;
    private int course_type;
    private String room_id;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * No no-argument constructor is declared, so code that builds this type must supply these four
     * values.
     */
    public QRLessonBean(int app_teach_lesson_id, int lesson_index, int class_id, String room_id) {
        this.app_teach_lesson_id = app_teach_lesson_id;
        this.lesson_index = lesson_index;
        this.class_id = class_id;
        this.room_id = room_id;
    }

    public int getApp_teach_lesson_id() {
        return app_teach_lesson_id;
    }

    public void setApp_teach_lesson_id(int app_teach_lesson_id) {
        this.app_teach_lesson_id = app_teach_lesson_id;
    }

    public int getLesson_index() {
        return lesson_index;
    }

    public void setLesson_index(int lesson_index) {
        this.lesson_index = lesson_index;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getPxToken() {
        return pxToken;
    }

    public void setPxToken(String pxToken) {
        this.pxToken = pxToken;
    }
}
