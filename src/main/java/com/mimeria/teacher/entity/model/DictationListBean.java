/*
 * Pairs a list of dictation submissions with a list of teacher comment strings. Both lists are
 * stored and returned as the same objects and may be null, and no code links positions in one list
 * to the other.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class DictationListBean {

    private List<DictationBean> lists;
    private List<String> teacher_comments;

    public List<DictationBean> getLists() {
        return lists;
    }

    public void setLists(List<DictationBean> lists) {
        this.lists = lists;
    }

    public List<String> getTeacher_comments() {
        return teacher_comments;
    }

    public void setTeacher_comments(List<String> teacher_comments) {
        this.teacher_comments = teacher_comments;
    }
}
