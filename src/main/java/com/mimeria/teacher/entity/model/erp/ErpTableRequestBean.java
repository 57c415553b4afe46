package com.mimeria.teacher.entity.model.erp;

/**
 * 课表的筛选与分页请求，字段同 ErpLessonListRequestBean。
 */
public class ErpTableRequestBean extends ErpLessonListRequestBean {
}
