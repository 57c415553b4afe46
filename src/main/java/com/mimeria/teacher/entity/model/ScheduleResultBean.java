/*
 * Describes one day: a day string and two flags that say whether the day has a course and whether
 * it has finished. Both flags are false until they are set.
 */
package com.mimeria.teacher.entity.model;

public class ScheduleResultBean {

    private String day;
    private boolean has_course;
    private boolean has_finished;

    public void setHas_finished(boolean has_finished) {
        this.has_finished = has_finished;
    }

    public boolean isHas_finished() {
        return has_finished;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isHas_course() {
        return has_course;
    }

    public void setHas_course(boolean has_course) {
        this.has_course = has_course;
    }
}
