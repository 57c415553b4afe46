/*
 * Groups two video entries, prepare_video and ai_prepare_video, each paired with an int status
 * field. It also holds a live entry made of a name, a start time, an end time and the prepare_live
 * string. All values are plain fields with getters and setters, and the times are kept as strings
 * that are never parsed here.
 */
package com.mimeria.teacher.entity.model;

public class SeeExplanationBean {

    private String prepare_video;
    /**
     * An unset status reads as 0, the same as an explicit 0, and it is stored apart from the video
     * string it goes with.
     */
    private int prepare_video_status;
    private String ai_prepare_video;
    private int ai_prepare_video_status;
    private String prepare_live_name;
    /**
     * Start and end are raw strings, and nothing here checks their format or that one comes before
     * the other.
     */
    private String prepare_live_start_time;
    private String prepare_live_end_time;
    private String prepare_live;

    public String getPrepare_video() {
        return prepare_video;
    }

    public void setPrepare_video(String prepare_video) {
        this.prepare_video = prepare_video;
    }

    public int getPrepare_video_status() {
        return prepare_video_status;
    }

    public void setPrepare_video_status(int prepare_video_status) {
        this.prepare_video_status = prepare_video_status;
    }

    public String getAi_prepare_video() {
        return ai_prepare_video;
    }

    public void setAi_prepare_video(String ai_prepare_video) {
        this.ai_prepare_video = ai_prepare_video;
    }

    public int getAi_prepare_video_status() {
        return ai_prepare_video_status;
    }

    public void setAi_prepare_video_status(int ai_prepare_video_status) {
        this.ai_prepare_video_status = ai_prepare_video_status;
    }

    public String getPrepare_live_name() {
        return prepare_live_name;
    }

    public void setPrepare_live_name(String prepare_live_name) {
        this.prepare_live_name = prepare_live_name;
    }

    public String getPrepare_live_start_time() {
        return prepare_live_start_time;
    }

    public void setPrepare_live_start_time(String prepare_live_start_time) {
        this.prepare_live_start_time = prepare_live_start_time;
    }

    public String getPrepare_live_end_time() {
        return prepare_live_end_time;
    }

    public void setPrepare_live_end_time(String prepare_live_end_time) {
        this.prepare_live_end_time = prepare_live_end_time;
    }

    public String getPrepare_live() {
        return prepare_live;
    }

    public void setPrepare_live(String prepare_live) {
        this.prepare_live = prepare_live;
    }
}
