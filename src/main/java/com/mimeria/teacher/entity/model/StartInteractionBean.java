/*
 * Request that starts a classroom interaction for one teach lesson, giving the point value and the
 * ids of the students taking part.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 开始互动的请求。
 */
public class StartInteractionBean {
    private int teach_lesson_id;
    private int point;
    private List<Integer> student_ids;

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setStudent_ids(List<Integer> student_ids) {
        this.student_ids = student_ids;
    }
}
