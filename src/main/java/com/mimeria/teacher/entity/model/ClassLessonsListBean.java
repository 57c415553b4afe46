/*
 * Holds one lesson row of a class as plain fields with get/set pairs and no logic, including a
 * mutable checked flag that a caller can flip and read back.
 */
package com.mimeria.teacher.entity.model;

public class ClassLessonsListBean {
    private int org_lesson_id;
    private int class_id;
    /**
     * org_lesson_id, class_id, lesson_id and live_lesson_id are separate int ids; nothing here
     * links them, and an unset one reads 0.
     */
    private int lesson_id;
    private int index;
    private String index_name;
    /**
     * 是否选中状态  true选中  false不选中
     */
    private boolean checked;

    private int live_lesson_id;
    /**
     * lesson_type is a String while the ids are ints, so an unset value reads null, not 0.
     */
    private String lesson_type;

    /**
     * The accessors keep the field's own spelling, which is why the getter is named
     * isIs_evaluate_tips.
     */
    private boolean is_evaluate_tips;

    public boolean isIs_evaluate_tips() {
        return is_evaluate_tips;
    }

    public void setIs_evaluate_tips(boolean is_evaluate_tips) {
        this.is_evaluate_tips = is_evaluate_tips;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLive_lesson_id() {
        return live_lesson_id;
    }

    public void setLive_lesson_id(int live_lesson_id) {
        this.live_lesson_id = live_lesson_id;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }
}
