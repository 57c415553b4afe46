/*
 * Carries a task id and a step id, fixed by the constructor since the class has no getters or
 * setters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 任务步骤上报。
 */
public class TaskReportBean {

    private int task_id;
    private int step_id;

    public TaskReportBean(int task_id, int step_id) {
        this.task_id = task_id;
        this.step_id = step_id;
    }
}
