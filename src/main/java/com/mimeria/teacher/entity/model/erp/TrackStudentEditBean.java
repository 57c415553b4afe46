package com.mimeria.teacher.entity.model.erp;

/**
 * 添加跟进记录的返回；调用方只判断是否为空。
 */
public class TrackStudentEditBean {
}
