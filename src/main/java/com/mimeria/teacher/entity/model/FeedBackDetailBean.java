/*
 * Feedback record: ids for the record, class, teacher and student, an int type, a make-up date,
 * text content, an int praised value, a creation time and a list of picture strings. Each setter
 * comes before its getter, and both only store or return the field. Dates are kept as strings and
 * never parsed or compared here.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class FeedBackDetailBean {

    private int id;
    private int class_id;
    private int teacher_id;
    private int student_id;
    /**
     * Type code stored as received; no code here maps it or limits its range.
     */
    private int type;
    /**
     * A string with no parsing, so its format is whatever the setter was given.
     */
    private String make_up_date;
    private String text_content;
    /**
     * An int, not a boolean, and it reads 0 until set; nothing limits it to two values.
     */
    private int praised;
    private String created_at;
    /**
     * Stored and returned as the same list object, so a caller's edits are seen by every holder;
     * null until set.
     */
    private List<String> pictures;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMake_up_date(String make_up_date) {
        this.make_up_date = make_up_date;
    }

    public String getMake_up_date() {
        return make_up_date;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getText_content() {
        return text_content;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public int getPraised() {
        return praised;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
