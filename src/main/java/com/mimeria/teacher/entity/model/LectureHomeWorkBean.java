/*
 * Write-only request: an int lesson id plus image addresses; the image list is kept by reference.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 上传讲义作业的请求。
 */
public class LectureHomeWorkBean {
    private int org_lesson_id;
    private List<String> images;

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
