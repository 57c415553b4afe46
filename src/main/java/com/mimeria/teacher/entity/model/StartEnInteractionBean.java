/*
 * Carries a teach lesson id, a type, max_point and max_count values, a demonstration int, a
 * question id and a list of question item ids, each with a getter and setter. No value is checked,
 * so zeros or a null list pass through unchanged.
 */
package com.mimeria.teacher.entity.model;

import java.util.ArrayList;

public class StartEnInteractionBean {

    private int teach_lesson_id;
    private int type;
    private int max_point;
    private int max_count;
    private int demonstration;
    private int question_id;
    /**
     * The setter stores the caller's ArrayList reference itself and the getter returns that same
     * list, so a later change to it from either side shows up here.
     */
    private ArrayList<Integer> question_items;

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public int getType() {
        return type;
    }

    public int getMax_point() {
        return max_point;
    }

    public int getMax_count() {
        return max_count;
    }

    public int getDemonstration() {
        return demonstration;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public ArrayList<Integer> getQuestion_items() {
        return question_items;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMax_point(int max_point) {
        this.max_point = max_point;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public void setDemonstration(int demonstration) {
        this.demonstration = demonstration;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setQuestion_items(ArrayList<Integer> question_items) {
        this.question_items = question_items;
    }
}
