/*
 * Read-only lesson detail; students is a single string rather than a list, so any splitting into
 * names is left to callers.
 */
package com.mimeria.teacher.entity.model;

/**
 * 1v1/1vN 课次详情。
 */
public class LessonDetail1vNBean {
    private String index_name;
    private String class_name;
    private String course_type_name;
    /**
     * course_type is a code beside its label course_type_name; class_hour_num is an int count that
     * defaults to 0.
     */
    private int course_type;
    private String subject_name;
    private String campus_name;
    private String grade_name;
    private int class_hour_num;
    private String students;

    public String getIndex_name() {
        return index_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getCampus_name() {
        return campus_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public int getClass_hour_num() {
        return class_hour_num;
    }

    public String getStudents() {
        return students;
    }
}
