package com.mimeria.teacher.entity.model.erp;

/**
 * 首页标签；调用方只把它原样传给界面。
 */
public class HomeTabBean {
}
