package com.mimeria.teacher.entity.model;

/**
 * 视频播放上报；调用方原样发送。
 */
public class RequestVideoBean {
}
