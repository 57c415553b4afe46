/*
 * Pairs a list of HomeworkLessonBean items with a separate total_count. The count is stored
 * independently and is not derived from the list's size.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class HomeworkLessonBeanV2 {

    private List<HomeworkLessonBean> list;
    private int total_count;

    public void setList(List<HomeworkLessonBean> list) {
        this.list = list;
    }

    public List<HomeworkLessonBean> getList() {
        return list;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_count() {
        return total_count;
    }


}
