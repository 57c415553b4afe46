package com.mimeria.teacher.entity.model;

/**
 * 全部课程列表的返回结果；调用方只把它原样传给界面。
 */
public class AllCoursesResponse {
}
