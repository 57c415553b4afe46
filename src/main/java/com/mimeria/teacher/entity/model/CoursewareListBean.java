package com.mimeria.teacher.entity.model;

/**
 * 课件列表的一项；调用方只把列表原样传给界面。
 */
public class CoursewareListBean {
}
