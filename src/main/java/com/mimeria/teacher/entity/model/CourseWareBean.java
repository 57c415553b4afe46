/*
 * Serializable courseware record with ids, an int release value, an int type, and strings for
 * image, name, courseware, target, teaching text and status name. The accessors store and return
 * values without checks. With no serialVersionUID declared, the JVM derives one from the class
 * shape, so adding, removing or retyping a field makes earlier serialized forms unreadable.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;

public class CourseWareBean implements Serializable {

    private int id;
    private int app_lesson_id;
    /**
     * An int and not a boolean; nothing here limits its range, and it reads 0 until set.
     */
    private int release;
    /**
     * The type code is stored as received; no code here maps it to a meaning.
     */
    private int courseware_type;
    private String image;
    private String name;
    private String courseware;
    private String target;
    private String teaching;

    /**
     * Text to show for the status; no int status code is kept beside it.
     */
    private String status_name;

    public int getCourseware_type() {
        return courseware_type;
    }

    public void setCourseware_type(int courseware_type) {
        this.courseware_type = courseware_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getApp_lesson_id() {
        return app_lesson_id;
    }

    public void setApp_lesson_id(int app_lesson_id) {
        this.app_lesson_id = app_lesson_id;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public String getCourseware() {
        return courseware;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTeaching() {
        return teaching;
    }

    public void setTeaching(String teaching) {
        this.teaching = teaching;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
