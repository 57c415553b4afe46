package com.mimeria.teacher.entity.model.erp;

/**
 * 课表的课次列表，与 ErpLessonListResponseBean 是同一接口的返回。
 */
public class ErpTableListEntity extends ErpLessonListResponseBean {
}
