/*
 * Three distinct integer codes for how a log entry is uploaded.
 */
package com.mimeria.log.params;

/**
 * 上传状态：1-缓存。2-实时。
 */
public class LogUploadStatus {
   public static final int STATUS_CACHE = 1;//1-缓存
   public static final int STATUS_NOW = 2;//2-实时
   public static final int STATUS_NO = 0;//0-不缓存；
}
