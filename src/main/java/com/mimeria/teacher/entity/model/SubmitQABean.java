/*
 * Pairs a message id with a teach lesson id as two ints with plain accessors.
 */
package com.mimeria.teacher.entity.model;

public class SubmitQABean {
    /**
     * These fields have no access modifier, so code in this package can read and write them
     * directly, bypassing the accessors.
     */
    int msg_id;
    int teach_lesson_id;

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }
}
