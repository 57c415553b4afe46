/*
 * Holds four lists of RepTabItem, one per filter dimension, each returned by reference through a
 * getter and none with a setter.
 */
package com.mimeria.teacher.entity.model.erp;

import com.mimeria.teacher.entity.model.RepTabItem;
import java.util.List;

/**
 * 班级与课次的筛选条件：校区、教室、老师、授课形式。
 */
public class ErpClassTabBean {
    /**
     * Each list is null on a new instance, so a caller must check it before iterating.
     */
    private List<RepTabItem> campusConditions;
    private List<RepTabItem> roomConditions;
    private List<RepTabItem> teacherConditions;
    private List<RepTabItem> courseTypeConditions;

    public List<RepTabItem> getCampusConditions() {
        return campusConditions;
    }

    public List<RepTabItem> getRoomConditions() {
        return roomConditions;
    }

    public List<RepTabItem> getTeacherConditions() {
        return teacherConditions;
    }

    public List<RepTabItem> getCourseTypeConditions() {
        return courseTypeConditions;
    }
}
