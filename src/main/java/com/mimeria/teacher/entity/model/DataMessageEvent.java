/*
 * Event object carrying class, lesson and student ids and a name, all set once by the constructor.
 * The fields are public and not final, so any holder can change them directly.
 */
package com.mimeria.teacher.entity.model;

public class DataMessageEvent {
    public int class_id;
    public int lesson_id;
    public int student_id;
    public String name;

    public DataMessageEvent(int class_id, int lesson_id, int student_id, String name) {
        this.class_id = class_id;
        this.lesson_id = lesson_id;
        this.student_id = student_id;
        this.name = name;
    }

    public int getStudent_id() {
        return student_id;
    }

    public String getName() {
        return name;
    }

    public int getClass_id() {
        return class_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    /**
     * Delegates to Object.toString, so the text is the class name and hash code, not the ids or
     * the name.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
