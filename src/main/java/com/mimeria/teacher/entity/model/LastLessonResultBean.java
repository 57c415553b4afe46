/*
 * Only the nested lesson id is exposed; live_lesson is null if absent, so check it before reading.
 */
package com.mimeria.teacher.entity.model;

/**
 * 上一节直播课。
 */
public class LastLessonResultBean {
    private LiveLessonBean live_lesson;

    public LiveLessonBean getLive_lesson() {
        return live_lesson;
    }

    public static class LiveLessonBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
