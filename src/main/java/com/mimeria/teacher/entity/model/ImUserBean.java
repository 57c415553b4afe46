package com.mimeria.teacher.entity.model;

/**
 * IM 用户信息；调用方不读取其中的字段。
 */
public class ImUserBean {
}
