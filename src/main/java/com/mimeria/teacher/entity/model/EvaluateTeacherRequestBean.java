/*
 * Request form of an evaluation, carrying the same values as EvaluateResultBean along with
 * org_lesson_id. Fields are declared in a different order from the result bean, so a copy must go
 * field by field and not by position. All accessors only store or return their field, with no
 * checks. The is-prefixed getter for the boolean flag must be matched by name when copying to or
 * from the result bean.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * Mirrors EvaluateResultBean, adding org_lesson_id. A field added to one class has no
 * counterpart in the other unless it is added there as well.
 */
public class EvaluateTeacherRequestBean {

    private int id;
    /**
     * When filled from an EvaluateResultBean, this stays 0 unless set separately, since the result
     * bean has no such field.
     */
    private int org_lesson_id;
    /**
     * Grade and result are separate ints, each reading 0 until set; nothing here relates them.
     */
    private int evaluate_grade;
    private int evaluate_result;
    private String evaluate_text;
    private String live_teacher_name;
    private String live_teacher_icon;
    private String live_teacher_answer;
    /**
     * A boolean that reads false until set; its getter is isLive_teacher_is_feedback.
     */
    private boolean live_teacher_is_feedback;
    private String class_name;
    /**
     * lesson_index is an int, while lesson_name is set on its own with no check that they agree.
     */
    private int lesson_index;
    private String lesson_name;
    /**
     * Kept as unparsed strings, so their format and order are not checked here.
     */
    private String start_time;
    private String end_time;
    /**
     * Stored and returned as the same list object; null until set.
     */
    private List<String> evaluate_problem;

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEvaluate_grade() {
        return evaluate_grade;
    }

    public void setEvaluate_grade(int evaluate_grade) {
        this.evaluate_grade = evaluate_grade;
    }

    public int getEvaluate_result() {
        return evaluate_result;
    }

    public void setEvaluate_result(int evaluate_result) {
        this.evaluate_result = evaluate_result;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }

    public String getLive_teacher_name() {
        return live_teacher_name;
    }

    public void setLive_teacher_name(String live_teacher_name) {
        this.live_teacher_name = live_teacher_name;
    }

    public String getLive_teacher_answer() {
        return live_teacher_answer;
    }

    public void setLive_teacher_answer(String live_teacher_answer) {
        this.live_teacher_answer = live_teacher_answer;
    }

    public String getLive_teacher_icon() {
        return live_teacher_icon;
    }

    public void setLive_teacher_icon(String live_teacher_icon) {
        this.live_teacher_icon = live_teacher_icon;
    }

    public boolean isLive_teacher_is_feedback() {
        return live_teacher_is_feedback;
    }

    public void setLive_teacher_is_feedback(boolean live_teacher_is_feedback) {
        this.live_teacher_is_feedback = live_teacher_is_feedback;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getLesson_index() {
        return lesson_index;
    }

    public void setLesson_index(int lesson_index) {
        this.lesson_index = lesson_index;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<String> getEvaluate_problem() {
        return evaluate_problem;
    }

    public void setEvaluate_problem(List<String> evaluate_problem) {
        this.evaluate_problem = evaluate_problem;
    }
}
