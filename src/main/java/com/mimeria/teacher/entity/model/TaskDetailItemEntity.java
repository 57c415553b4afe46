/*
 * Row of a task detail list, built for a multi-type adapter from the BaseRecyclerViewAdapterHelper
 * library. getItemType returns layout_type, so that field picks which row layout draws the item.
 * The other fields hold the step's id, type, name, description, status, score against max_score
 * and several progress strings. setLayout_type returns this, so the layout can be set inline while
 * the list is built.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 任务详情的一项；layout_type 1 到 3 决定行布局。
 */
public class TaskDetailItemEntity implements MultiItemEntity {
    private int step_id;
    private int type;
    private String name;
    private String desc;
    private int status;
    private int score;
    private int max_score;
    private String progress;
    private String progress_color;
    private String finish_progress;
    private int combine;
    private boolean is_start;
    private int layout_type;

    public int getStep_id() {
        return step_id;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMax_score() {
        return max_score;
    }

    public void setMax_score(int max_score) {
        this.max_score = max_score;
    }

    public String getProgress() {
        return progress;
    }

    public String getProgress_color() {
        return progress_color;
    }

    public String getFinish_progress() {
        return finish_progress;
    }

    public int getCombine() {
        return combine;
    }

    public boolean isIs_start() {
        return is_start;
    }

    public void setIs_start(boolean is_start) {
        this.is_start = is_start;
    }

    /**
     * Returns this for chaining, as in list.add(item.setLayout_type(2)); an item that is never
     * given a layout reports 0, which is outside the 1 to 3 range.
     */
    public TaskDetailItemEntity setLayout_type(int layout_type) {
        this.layout_type = layout_type;
        return this;
    }

    @Override
    public int getItemType() {
        return layout_type;
    }
}
