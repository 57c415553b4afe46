/*
 * Carries the lesson id and the feedback choice for one feedback submission as two plain ints. A
 * field whose setter is never called stays 0.
 */
package com.mimeria.teacher.interaction.classmidfeed.bean;

public class FeedBackRequest {
    /**
     * teach_lesson_id : 12121
     * feedback_id : 1
     */

    private int teach_lesson_id;
    private int feedback_id;

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public int getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(int feedback_id) {
        this.feedback_id = feedback_id;
    }
}
