/*
 * Groups a TodayClassBean, a list of PrepareSevenBean entries and a TeachingDataBean as public
 * fields that also have matching getters and setters. No logic runs here, and each field stays
 * null until it is assigned.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class PrepareHomeBean {

    public TodayClassBean today_class;
    public List<PrepareSevenBean> prepare_lessons;
    public TeachingDataBean teaching_data;

    public TodayClassBean getToday_class() {
        return today_class;
    }

    public void setToday_class(TodayClassBean today_class) {
        this.today_class = today_class;
    }

    public List<PrepareSevenBean> getPrepare_lessons() {
        return prepare_lessons;
    }

    public void setPrepare_lessons(List<PrepareSevenBean> prepare_lessons) {
        this.prepare_lessons = prepare_lessons;
    }

    public TeachingDataBean getTeaching_data() {
        return teaching_data;
    }

    public void setTeaching_data(TeachingDataBean teaching_data) {
        this.teaching_data = teaching_data;
    }

}
