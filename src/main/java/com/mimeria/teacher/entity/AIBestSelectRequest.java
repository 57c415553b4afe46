/*
 * Carries a lesson id and an app id as request data. The constructor sets both integers, and the
 * getters and setters read and replace them without change.
 */
package com.mimeria.teacher.entity;

public class AIBestSelectRequest {
    // 课程ID
    private int app_teach_lesson_id;
    private int app_id;

    public int getApp_teach_lesson_id() {
        return app_teach_lesson_id;
    }

    public void setApp_teach_lesson_id(int app_teach_lesson_id) {
        this.app_teach_lesson_id = app_teach_lesson_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public AIBestSelectRequest(int app_teach_lesson_id, int app_id) {
        this.app_teach_lesson_id = app_teach_lesson_id;
        this.app_id = app_id;
    }
}
