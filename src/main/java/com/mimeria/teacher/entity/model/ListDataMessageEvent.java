/*
 * Carries a class id, lesson id, student id and name in public fields filled by the one
 * constructor; there are no setters, but callers can still assign the fields directly.
 */
package com.mimeria.teacher.entity.model;

public class ListDataMessageEvent {
    public int class_id;
    public int lesson_id;
    public int student_id;
    public String name;

    public ListDataMessageEvent(int class_id, int lesson_id, int student_id, String name) {
        this.class_id = class_id;
        this.lesson_id = lesson_id;
        this.student_id = student_id;
        this.name = name;
    }


    public int getStudent_id() {
        return student_id;
    }

    public String getName(){
        return name;
    }

    public int getClass_id() {
        return class_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }
    /**
     * Falls back to Object's class name and hash, so the output does not show the ids or the name.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
