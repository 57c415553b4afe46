/*
 * Carries only a teach lesson id, which reads 0 until setTeach_lesson_id is called.
 */
package com.mimeria.teacher.entity.model;

public class StopInteractionBean {
    private int teach_lesson_id;

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }
}
