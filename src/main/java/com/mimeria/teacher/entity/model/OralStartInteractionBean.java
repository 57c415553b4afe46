/*
 * Request that starts an oral-lesson interaction for one teach lesson. It names the target
 * students by id and gives the point and count values, plus a correct answer string for the
 * question types.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 口语课开始互动的请求；type 1 选择题、2 判断题、3 平均红包、4 拼手气红包。
 */
public class OralStartInteractionBean {
    private int type;
    private int teach_lesson_id;
    private int point;
    private int count;
    private String correct_ans;
    private List<Integer> student_ids;

    /**
     * Only type and teach_lesson_id have getters, so they are the only values a caller can read
     * back after setting them.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public void setStudent_ids(List<Integer> student_ids) {
        this.student_ids = student_ids;
    }
}
