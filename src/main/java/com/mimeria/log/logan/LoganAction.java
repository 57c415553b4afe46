/*
 * Five upload actions; values() and ordinal() follow declaration order.
 */
package com.mimeria.log.logan;

/**
 * Function:本地文件上传策略枚举。
 */
public enum LoganAction {
    ACTION_EXCEPTION,
    ACTION_CUSTOM,
    ACTION_NETWORK,
    ACTION_UPLOAD_TODAY_FILE,
    ACTION_UPLOAD_ALL_FILE
}
