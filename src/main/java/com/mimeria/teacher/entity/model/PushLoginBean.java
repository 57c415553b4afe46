/*
 * Registers a device for push. The user id, user type, platform, device id and app type are all
 * set once by the constructor, and the class has no setters or getters.
 */
package com.mimeria.teacher.entity.model;

/**
 * 推送登录请求。
 */
public class PushLoginBean {

    private int user_id;
    private int user_type;
    private int platform;
    private String device_id;
    private int app_type;

    public PushLoginBean(int user_id, int user_type, int platform, String device_id, int app_type) {
        this.user_id = user_id;
        this.user_type = user_type;
        this.platform = platform;
        this.device_id = device_id;
        this.app_type = app_type;
    }
}
