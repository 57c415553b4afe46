/*
 * Wraps a single list of TeachingBean items behind a getter.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 未完成的任务。
 */
public class WorkPageUnFinishTask {
    private List<TeachingBean> list;

    public List<TeachingBean> getList() {
        return list;
    }
}
