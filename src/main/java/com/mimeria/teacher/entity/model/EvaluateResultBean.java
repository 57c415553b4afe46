/*
 * Evaluation result for a lesson: an id, int grade and result, text, the live teacher's feedback
 * flag, name, icon and answer, class and lesson labels, start and end times as text, and a list of
 * problem strings. Each accessor only stores or returns its field. None of the values are checked
 * or derived from one another.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * Carries the same fields as EvaluateTeacherRequestBean, except that it lacks org_lesson_id.
 * Copying between the two must handle that field, and a field added to one
 * has no counterpart in the other until it is added there too.
 */
public class EvaluateResultBean {

    private int id;
    private int evaluate_grade;
    private String evaluate_text;

    /**
     * Kept apart from evaluate_grade; both are ints that read 0 until set, and nothing here
     * relates them.
     */
    private int evaluate_result;

    public int getEvaluate_result() {
        return evaluate_result;
    }

    public void setEvaluate_result(int evaluate_result) {
        this.evaluate_result = evaluate_result;
    }

    /**
     * A boolean, so its getter is isLive_teacher_is_feedback rather than a get-prefixed name, and
     * it reads false until set.
     */
    private boolean live_teacher_is_feedback;
    private String live_teacher_name;
    private String live_teacher_icon;
    /**
     * Name, icon and answer are independent strings; none of them is required when the feedback
     * flag is true.
     */
    private String live_teacher_answer;
    private String class_name;
    /**
     * Int position of the lesson, stored as received; lesson_name is set separately.
     */
    private int lesson_index;
    private String lesson_name;
    /**
     * Both times are kept as strings and never parsed here, so no check is made that start_time
     * comes before end_time.
     */
    private String start_time;
    private String end_time;
    /**
     * The getter returns this same list, so a caller's changes are seen by every holder, and null
     * is returned until it is set.
     */
    private List<String> evaluate_problem;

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

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }

    public boolean isLive_teacher_is_feedback() {
        return live_teacher_is_feedback;
    }

    public void setLive_teacher_is_feedback(boolean live_teacher_is_feedback) {
        this.live_teacher_is_feedback = live_teacher_is_feedback;
    }

    public String getLive_teacher_name() {
        return live_teacher_name;
    }

    public void setLive_teacher_name(String live_teacher_name) {
        this.live_teacher_name = live_teacher_name;
    }

    public String getLive_teacher_icon() {
        return live_teacher_icon;
    }

    public void setLive_teacher_icon(String live_teacher_icon) {
        this.live_teacher_icon = live_teacher_icon;
    }

    public String getLive_teacher_answer() {
        return live_teacher_answer;
    }

    public void setLive_teacher_answer(String live_teacher_answer) {
        this.live_teacher_answer = live_teacher_answer;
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
