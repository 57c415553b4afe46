/*
 * Gathers a lesson id, an int result, a list of int problem codes and free text, each behind a
 * getter and setter, with no checks or defaults beyond Java's 0 and null.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class AfterClassEvaluateRequest {
    private int org_lesson_id;
    private int evaluate_result;
    private List<Integer> evaluate_problem;
    private String evaluate_text;

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getEvaluate_result() {
        return evaluate_result;
    }

    public void setEvaluate_result(int evaluate_result) {
        this.evaluate_result = evaluate_result;
    }

    public List<Integer> getEvaluate_problem() {
        return evaluate_problem;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through
     * getEvaluate_problem; a null argument leaves the field null.
     */
    public void setEvaluate_problem(List<Integer> evaluate_problem) {
        this.evaluate_problem = evaluate_problem;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }
}
