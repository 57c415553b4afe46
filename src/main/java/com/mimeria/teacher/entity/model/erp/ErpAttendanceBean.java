/*
 * Wraps a list of ErpAttendanceLessonBean entries under the field data.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 按天的考勤课次列表。
 */
public class ErpAttendanceBean {
    private List<ErpAttendanceLessonBean> data;

    public List<ErpAttendanceLessonBean> getData() {
        return data;
    }
}
