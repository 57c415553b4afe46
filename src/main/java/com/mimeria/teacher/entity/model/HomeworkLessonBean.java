/*
 * Read-only homework lesson with a checked flag for selection; checked is the only field with a
 * setter and starts false.
 */
package com.mimeria.teacher.entity.model;

/**
 * 作业课次；type 为 exam、final 或普通课次。
 */
public class HomeworkLessonBean {
    private int id;
    private int index;
    private String type;
    private String assignment_id;
    /**
     * unmark_count defaults to 0 when absent.
     */
    private int unmark_count;
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public int getUnmark_count() {
        return unmark_count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
