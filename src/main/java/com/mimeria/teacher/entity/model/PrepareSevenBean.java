/*
 * Describes one lesson that still needs preparing. It holds the lesson's id and names, the next
 * lesson time split into date, week and hour strings, the list of unprepared items and the classes
 * the lesson belongs to.
 */
package com.mimeria.teacher.entity.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 未备课的课次。
 */
public class PrepareSevenBean {
    private int org_lesson_id;
    private String index_name;
    private String lesson_name;
    private String base_class_name;
    private NextLessonTimeBean next_lesson_time;
    private List<String> unprepared;
    @SerializedName("class")
    private List<ClassBean> classX;

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public String getIndex_name() {
        return index_name;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getBase_class_name() {
        return base_class_name;
    }

    public NextLessonTimeBean getNext_lesson_time() {
        return next_lesson_time;
    }

    public List<String> getUnprepared() {
        return unprepared;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }

    public static class NextLessonTimeBean {
        private String date;
        private String week;
        private String hour;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getHour() {
            return hour;
        }
    }

    public static class ClassBean {
        private int class_id;

        public int getClass_id() {
            return class_id;
        }
    }
}
