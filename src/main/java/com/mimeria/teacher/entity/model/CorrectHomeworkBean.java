/*
 * Wraps one answer with its student's name and position, e.g. index 2 with total 3 for the second
 * of three answers.
 */
package com.mimeria.teacher.entity.model;

/**
 * 批改列表中的一道作答，index 为该学生作答的序号（从 1 起），total 为其作答数。
 */
public class CorrectHomeworkBean {
    private String student_name;
    private int total;
    private int index;
    /**
     * The answer is held by reference; changes made through getAnswersBean affect the same object.
     */
    private HomeworkStudenBean.AnswersBean answersBean;

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public HomeworkStudenBean.AnswersBean getAnswersBean() {
        return answersBean;
    }

    public void setAnswersBean(HomeworkStudenBean.AnswersBean answersBean) {
        this.answersBean = answersBean;
    }
}
