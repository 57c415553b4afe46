/*
 * Read-only course detail with both a course_type code and its display name course_type_name;
 * duration is an int whose unit is not fixed here.
 */
package com.mimeria.teacher.entity.model;

/**
 * 1v1/1vN 课程详情。
 */
public class Course1vNBean {
    private String course_name;
    private String subject_name;
    private String class_type_name;
    private String course_type_name;
    /**
     * The code and its name are separate fields, so nothing keeps them in step.
     */
    private int course_type;
    private int duration;
    private String grade_name;
    private String term_name;

    public String getCourse_name() {
        return course_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getClass_type_name() {
        return class_type_name;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public int getDuration() {
        return duration;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getTerm_name() {
        return term_name;
    }
}
