/*
 * Holds one class's unmarked-review entry: class, course and subject identifiers as ints, display
 * names as Strings and an unmarked_count counter, all behind plain getters and setters. toString
 * renders every field as a single line of text.
 */
package com.mimeria.teacher.entity.model;

/**
 * @description: 未点评实体
 */

public class UnmarkClassBean {

    private String class_name;
    private int course_type;
    private int live_class_id;
    private int course_type_id;
    private int subject_id;
    private int class_id;
    /**
     * Defaults to 0 when never set, which reads the same as a class with nothing left to review.
     */
    private int unmarked_count;
    private String base_class_name;
    private String course_type_name;
    /**
     * Differs from course_type_name only by the _id infix; each has its own accessor pair, and
     * toString prints both.
     */
    private String course_type_id_name;

    public int getUnmarked_count() {
        return unmarked_count;
    }

    public void setUnmarked_count(int unmarked_count) {
        this.unmarked_count = unmarked_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getLive_class_id() {
        return live_class_id;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    public int getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getBase_class_name() {
        return base_class_name;
    }

    public void setBase_class_name(String base_class_name) {
        this.base_class_name = base_class_name;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getCourse_type_id_name() {
        return course_type_id_name;
    }

    public void setCourse_type_id_name(String course_type_id_name) {
        this.course_type_id_name = course_type_id_name;
    }

    @Override
    public String toString() {
        // Lists all ten fields by hand, so a new field appears here only if it is added to this
        // method as well. String fields are wrapped in single quotes, and Java concatenation turns
        // null into the text null, so an unset class_name prints as class_name='null' while an
        // unset class_id prints as class_id=0.
        return "UnmarkClassBean{" +
                "class_name='" + class_name + '\'' +
                ", course_type=" + course_type +
                ", live_class_id=" + live_class_id +
                ", course_type_id=" + course_type_id +
                ", subject_id=" + subject_id +
                ", class_id=" + class_id +
                ", unmarked_count=" + unmarked_count +
                ", base_class_name='" + base_class_name + '\'' +
                ", course_type_name='" + course_type_name + '\'' +
                ", course_type_id_name='" + course_type_id_name + '\'' +
                '}';
    }
}
