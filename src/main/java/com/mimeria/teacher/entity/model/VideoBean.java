/*
 * Describes one video entry: a URL given at construction, plus type, status, lesson id, step
 * number, button type and two text fields, all read and written through getters and setters. It is
 * Serializable, and every field is a primitive or a String.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;

/**
 * @description:视频类型
 */

public class VideoBean implements Serializable {
    private String videoUrl;
    /**
     * The explicit 0 equals the int default, so it states the starting value without changing it;
     * video_status below works the same way.
     */
    private int type = 0;
    private int org_lesson_id;
    private int video_status = 0;
    private String prepareAction;
    private String popTips;
    private int step_no;
    private int button_type;
    public int getStep_no() {
        return step_no;
    }

    public void setStep_no(int step_no) {
        this.step_no = step_no;
    }

    public int getButton_type() {
        return button_type;
    }

    public void setButton_type(int button_type) {
        this.button_type = button_type;
    }

    /**
     * As the only constructor, it leaves no no-argument way to create the class; videoUrl can
     * still be replaced later through setVideoUrl.
     */
    public VideoBean(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getPrepareAction() {
        return prepareAction;
    }

    public void setPrepareAction(String prepareAction) {
        this.prepareAction = prepareAction;
    }

    public String getPopTips() {
        return popTips;
    }

    public void setPopTips(String popTips) {
        this.popTips = popTips;
    }
}
