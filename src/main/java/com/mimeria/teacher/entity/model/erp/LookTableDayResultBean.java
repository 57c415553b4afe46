/*
 * Holds a list of per-day schedule entries, each with a day string and two flags saying whether
 * the day has a course and whether it has finished.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

public class LookTableDayResultBean {

    /**
     * Null until setScheduleTime is called; the list reference is stored and returned as is, not
     * copied.
     */
    private List<ScheduleTimeBean> scheduleTime;

    public List<ScheduleTimeBean> getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(List<ScheduleTimeBean> scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public static class ScheduleTimeBean {

        private String day;
        /**
         * Both flags default to false, so an entry that never set them reads as a day with no
         * course that has not finished.
         */
        private boolean has_course;
        private boolean has_finished;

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

        public boolean isHas_finished() {
            return has_finished;
        }

        public void setHas_finished(boolean has_finished) {
            this.has_finished = has_finished;
        }
    }
}
