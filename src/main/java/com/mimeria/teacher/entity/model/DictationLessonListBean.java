/*
 * Page of lessons: total_count is a separate int and need not equal the size of lists.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 口语作业的课次列表。
 */
public class DictationLessonListBean {
    private int total_count;
    private List<HomeworkLessonBean> lists;

    public int getTotal_count() {
        return total_count;
    }

    public List<HomeworkLessonBean> getLists() {
        return lists;
    }
}
