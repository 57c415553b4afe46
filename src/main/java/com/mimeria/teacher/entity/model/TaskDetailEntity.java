/*
 * Describes one task of a lesson. It holds ids for the lesson, class, subject and task, several
 * int flags, a score and an index, three time strings, and a ListBean. The ListBean splits the
 * task's items into before, process and after lists of TaskDetailItemEntity. Every member is a
 * plain accessor with no logic, so ints read 0 and objects read null until they are set.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class TaskDetailEntity {

    private int org_lesson_id;
    private int lesson_id;
    private int org_class_id;
    /**
     * The flags here and further down (has_homework, can_evaluate) are ints, not booleans. This
     * class does not define which values mean on or off.
     */
    private int is_live_ai;
    private int subject_id;
    /**
     * Stays null until setList is called. getList returns this same object, so changes made
     * through it show up in this entity.
     */
    private ListBean list;
    private int course_type;
    private int total_score;
    private int index;
    private int live_class_id;
    private int has_homework;
    private int can_evaluate;
    private int task_id;
    /**
     * Times stay as Strings. Nothing here parses or compares them, so any ordering of start, end
     * and now is left to callers.
     */
    private String end_time;
    private String start_time;
    private String now_time;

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

    public String getNow_time() {
        return now_time;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public int getIs_live_ai() {
        return is_live_ai;
    }

    public void setIs_live_ai(int is_live_ai) {
        this.is_live_ai = is_live_ai;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public ListBean getList() {
        return list;
    }

    public int getLive_class_id() {
        return live_class_id;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    public int getHas_homework() {
        return has_homework;
    }

    public void setHas_homework(int has_homework) {
        this.has_homework = has_homework;
    }

    public int getCan_evaluate() {
        return can_evaluate;
    }

    public void setCan_evaluate(int can_evaluate) {
        this.can_evaluate = can_evaluate;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without a TaskDetailEntity instance.
     */
    public static class ListBean {
        /**
         * The three lists are independent and each may be null. No item is moved or shared between
         * them here.
         */
        private List<TaskDetailItemEntity> before;
        private List<TaskDetailItemEntity> process;
        private List<TaskDetailItemEntity> after;

        public List<TaskDetailItemEntity> getBefore() {
            return before;
        }

        public void setBefore(List<TaskDetailItemEntity> before) {
            this.before = before;
        }

        public List<TaskDetailItemEntity> getProcess() {
            return process;
        }

        public void setProcess(List<TaskDetailItemEntity> process) {
            this.process = process;
        }

        public List<TaskDetailItemEntity> getAfter() {
            return after;
        }

        public void setAfter(List<TaskDetailItemEntity> after) {
            this.after = after;
        }

    }
}
