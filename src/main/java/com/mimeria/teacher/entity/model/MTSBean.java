package com.mimeria.teacher.entity.model;

/**
 * 视频转码（MTS）信息；调用方只把它原样传下去。
 */
public class MTSBean {
}
