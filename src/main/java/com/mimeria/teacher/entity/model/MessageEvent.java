/*
 * Carries a feedback type plus a class id, lesson id, student id and name in public fields.
 * feedback_type starts at 1 under both constructors because its initializer runs before either
 * constructor body, and only setFeedback_type or direct assignment changes it. toString gives
 * Object's class name and hash, not the field values.
 */
package com.mimeria.teacher.entity.model;

public class MessageEvent {
    public int feedback_type = 1;
    public int class_id;
    public int lesson_id;
    public int student_id;
    public String name;

    public MessageEvent() {
    }

    public MessageEvent(int class_id, int lesson_id, int student_id, String name) {
        this.class_id = class_id;
        this.lesson_id = lesson_id;
        this.student_id = student_id;
        this.name = name;
    }

    public int getFeedback_type() {
        return feedback_type;
    }

    public void setFeedback_type(int feedback_type) {
        this.feedback_type = feedback_type;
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
    @Override
    public String toString() {
        return super.toString();
    }
}
