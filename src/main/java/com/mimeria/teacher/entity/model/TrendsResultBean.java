package com.mimeria.teacher.entity.model;

/**
 * 发布班级动态的返回：msg 为 "success" 表示成功。
 */
public class TrendsResultBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
