/*
 * One student of the institution, with id, name and avatar from the data and a select flag that
 * only setSelect changes.
 */
package com.mimeria.teacher.entity.model;

/**
 * 机构学生。
 */
public class OrgStudentBean {
    private int student_id;
    private String student_name;
    private String avatar;
    /**
     * The only field with a setter; it is false until setSelect is called.
     */
    private boolean select;

    public int getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
