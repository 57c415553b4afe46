/*
 * Read-only view of one student's oral homework, all exposed through getters. It groups display
 * fields for the student, the status label, the submitted video and the teacher's evaluation.
 * Status names, colors, times and show names arrive as ready-made strings, and this class computes
 * none of them.
 */
package com.mimeria.teacher.entity.model;

/**
 * 学生的一条口语作业。
 */
public class OralSubjectBean {
    private String student_name;
    private String student_avatar;
    private String status_name;
    /**
     * Background color of the status label, kept as a string like the other display values.
     */
    private String status_back_color;
    private String medal;
    private String video_cover_url;
    private String video_url;
    private int show_video_duration;
    private String show_time;
    private String show_name;
    /**
     * Grade, text and voice clip together form the teacher's review; the voice clip has its own
     * duration, separate from the video's.
     */
    private int evaluate_grade;
    private String evaluate_text;
    private String evaluate_voice;
    private int evaluate_voice_duration;

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_avatar() {
        return student_avatar;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getStatus_back_color() {
        return status_back_color;
    }

    public String getMedal() {
        return medal;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getShow_video_duration() {
        return show_video_duration;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getShow_name() {
        return show_name;
    }

    public int getEvaluate_grade() {
        return evaluate_grade;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public String getEvaluate_voice() {
        return evaluate_voice;
    }

    public int getEvaluate_voice_duration() {
        return evaluate_voice_duration;
    }
}
