/*
 * Wraps one list of OralSubjectBean; getLists returns the stored list itself, which is null until
 * setLists runs.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class OralListBean {

    private List<OralSubjectBean> lists;

    public List<OralSubjectBean> getLists() {
        return lists;
    }

    public void setLists(List<OralSubjectBean> lists) {
        this.lists = lists;
    }

}
