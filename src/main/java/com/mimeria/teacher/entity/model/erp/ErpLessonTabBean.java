/*
 * Holds four getter-only RepTabItem lists for the make-up filters, each null on a new instance.
 */
package com.mimeria.teacher.entity.model.erp;

import com.mimeria.teacher.entity.model.RepTabItem;
import java.util.List;

/**
 * 补课的筛选条件：校区、老师、出勤、补课状态。
 */
public class ErpLessonTabBean {
    private List<RepTabItem> campusConditions;
    private List<RepTabItem> teacherConditions;
    /**
     * The duty and make-up status options come as items rather than fixed values, so the choices
     * are whatever fills these lists.
     */
    private List<RepTabItem> dutyConditions;
    private List<RepTabItem> makeUpStatusConditions;

    public List<RepTabItem> getCampusConditions() {
        return campusConditions;
    }

    public List<RepTabItem> getTeacherConditions() {
        return teacherConditions;
    }

    public List<RepTabItem> getDutyConditions() {
        return dutyConditions;
    }

    public List<RepTabItem> getMakeUpStatusConditions() {
        return makeUpStatusConditions;
    }
}
