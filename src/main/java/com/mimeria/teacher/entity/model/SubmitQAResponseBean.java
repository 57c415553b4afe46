package com.mimeria.teacher.entity.model;

/**
 * 提交问答的返回；调用方不读取其中的字段。
 */
public class SubmitQAResponseBean {
}
