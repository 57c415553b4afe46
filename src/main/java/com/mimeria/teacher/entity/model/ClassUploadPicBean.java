/*
 * Write-only request body for one photo upload; ids are strings, and pic_url holds the image
 * addresses as a list.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 上传课堂照片的请求。
 */
public class ClassUploadPicBean {
    private String org_lesson_id;
    private String class_id;
    private String student_id;
    private String student_name;
    private String type;
    /**
     * setPic_url stores the list by reference, so later changes to the caller's list show in this
     * request.
     */
    private List<String> pic_url;

    public void setOrg_lesson_id(String org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }
}
