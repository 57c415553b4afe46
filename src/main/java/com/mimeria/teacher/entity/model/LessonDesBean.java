/*
 * Pairs a lesson name with a duration string: the two-argument constructor stores both as given,
 * with no null or format check, and the no-argument one leaves both null.
 */
package com.mimeria.teacher.entity.model;

public class LessonDesBean {

    public LessonDesBean(String lesson_name, String duration) {
        this.lesson_name = lesson_name;
        this.duration = duration;
    }

    public LessonDesBean() {
    }

    /**
     * Package-private rather than private, so code in the same package can read and write these
     * without the accessors.
     */
    String lesson_name;
    String duration;

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
