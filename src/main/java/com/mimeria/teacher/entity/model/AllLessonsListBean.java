/*
 * Holds one lesson entry's values as mutable fields: a checked flag, an index and its display
 * name, two lesson ids, a type string and a finished marker. The class has no logic, so keeping
 * them consistent is up to callers.
 */
package com.mimeria.teacher.entity.model;

public class AllLessonsListBean {
    /**
     * Defaults to false; as a boolean its getter is isChecked rather than a get-prefixed one.
     */
    private boolean checked;
    private int index;
    private int org_lesson_id;
    private String index_name;
    private String lesson_type;
    private int lesson_id;
    /**
     * An int, not a boolean, so any integer can be stored; a new instance reads 0.
     */
    private int is_finished;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }
}
