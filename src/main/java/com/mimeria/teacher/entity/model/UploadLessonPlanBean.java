/*
 * Collects the parameters for uploading a lesson plan: three String identifiers and a list of
 * picture URLs. Because the class is Serializable, Java serialization of an instance succeeds only
 * if the list assigned to pic_url is itself serializable.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 上传教案的参数实体类
 */

public class UploadLessonPlanBean implements Serializable{

    private String class_id;
    private String base_class_id;
    private String lesson_id;
    private List<String> pic_url;

    public List<String> getPic_url() {
        return pic_url;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getPic_url.
     */
    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getBase_class_id() {
        return base_class_id;
    }

    public void setBase_class_id(String base_class_id) {
        this.base_class_id = base_class_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

}
