/*
 * Holds three getter-only RepTabItem lists for the student filters, each null on a new instance.
 */
package com.mimeria.teacher.entity.model.erp;

import com.mimeria.teacher.entity.model.RepTabItem;
import java.util.List;

/**
 * 学生管理的筛选条件：校区、年级、来源。
 */
public class ErpTabBean {
    /**
     * The lists are returned by reference, so a caller that edits one changes this object.
     */
    private List<RepTabItem> campusConditions;
    private List<RepTabItem> graderConditions;
    private List<RepTabItem> sourceConditions;

    public List<RepTabItem> getCampusConditions() {
        return campusConditions;
    }

    public List<RepTabItem> getGraderConditions() {
        return graderConditions;
    }

    public List<RepTabItem> getSourceConditions() {
        return sourceConditions;
    }
}
