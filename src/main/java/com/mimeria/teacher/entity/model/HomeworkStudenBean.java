/*
 * A student's answers: a name plus a list of AnswersBean, each exposing only its mark state;
 * Marked_audios is a separate Serializable audio note with a duration.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学生的作业作答。
 */
public class HomeworkStudenBean {
    private String name;
    private List<AnswersBean> answers;

    public String getName() {
        return name;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /**
     * 一道作答；is_marked 为 3 表示已批改完。
     */
    public static class AnswersBean {
        /**
         * Only is_marked is declared here; it is 0 when absent, which is not the finished value 3.
         */
        private int is_marked;

        public int getIs_marked() {
            return is_marked;
        }
    }

    /**
     * 批改语音。
     */
    public static class Marked_audios implements Serializable {
        private String audio_url;
        /**
         * duration is an int whose unit is not fixed here.
         */
        private int duration;

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
