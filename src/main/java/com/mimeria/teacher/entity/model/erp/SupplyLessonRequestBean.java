/*
 * Carries the data for adding a make-up lesson: a student id, a source lesson and campus, and a
 * target class and campus, all as Strings behind getters and setters.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * @description: 添加补课的请求数据
 */

public class SupplyLessonRequestBean {

    private String student_id;
    private String src_lesson_id;
    private String src_campus_id;

    public String getTar_class_id() {
        return tar_class_id;
    }

    public void setTar_class_id(String tar_class_id) {
        this.tar_class_id = tar_class_id;
    }

    /**
     * Declared after its accessors, which Java allows. Source fields use the src_ prefix and
     * target fields tar_, so the source lesson id pairs with a target class id rather than a
     * target lesson id.
     */
    private String tar_class_id;
    private String tar_campus_id;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getSrc_lesson_id() {
        return src_lesson_id;
    }

    public void setSrc_lesson_id(String src_lesson_id) {
        this.src_lesson_id = src_lesson_id;
    }

    public String getSrc_campus_id() {
        return src_campus_id;
    }

    public void setSrc_campus_id(String src_campus_id) {
        this.src_campus_id = src_campus_id;
    }

    public String getTar_campus_id() {
        return tar_campus_id;
    }

    public void setTar_campus_id(String tar_campus_id) {
        this.tar_campus_id = tar_campus_id;
    }
}
