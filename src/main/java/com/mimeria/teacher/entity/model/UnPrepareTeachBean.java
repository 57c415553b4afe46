/*
 * Wraps one list of PrepareSevenBean items, which is null on a new instance.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 未备课的课次列表。
 */
public class UnPrepareTeachBean {
    private List<PrepareSevenBean> list;

    public List<PrepareSevenBean> getList() {
        return list;
    }
}
