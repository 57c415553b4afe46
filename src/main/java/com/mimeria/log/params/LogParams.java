/*
 * String constants: a default tag, four upper-case level names, and key names for log fields,
 * grouped into general fields and then request, user, device and behavior fields.
 */
package com.mimeria.log.params;

public class LogParams {

    public static final String TAG_DEFAULT = "DLog";    //默认的TAG

    public static final String LEVEL_DEBUG = "DEBUG";
    public static final String LEVEL_INFO = "INFO";
    public static final String LEVEL_WARN = "WARN";
    public static final String LEVEL_ERROR = "ERROR";

    /**
     * Keys must be matched exactly as written, because their styles differ: most are lower case,
     * "user-agent" is hyphenated, "Authorization" is capitalised, and several later ones are
     * camelCase.
     */
    public static final String LOG_LEVEL = "level";
    public static final String LOG_VERSION = "version";
    public static final String LOG_TIME = "time";
    public static final String LOG_USER_AGENT = "user-agent";
    public static final String LOG_AUTHOR = "Authorization";
    public static final String LOG_TYPE = "type";
    public static final String LOG_ENV = "env";
    public static final String LOG_TAG = "tag";
    public static final String LOG_MSG = "msg";
    public static final String LOG_INFO = "info";

    /**
     * These keys cover an HTTP request (method, URL, status type and code, trace id) and identify
     * the user, school, phone, device and behavior.
     */
    public static final String LOG_HTTP_METHOD = "method";
    public static final String LOG_HTTP_URL = "url";
    public static final String LOG_STATUS_TYPE = "status_type";
    public static final String LOG_STATUS_CODE = "status_code";
    public static final String LOG_TRACE_ID = "traceId";
    public static final String LOG_USER_ID = "userId";
    public static final String LOG_USER_NAME = "userName";
    public static final String LOG_SCHOOL = "school";
    public static final String LOG_SCHOOL_ID = "schoolId";
    public static final String LOG_TELEPHONE = "telephone";
    public static final String LOG_DEVICE_ID = "deviceId";
    public static final String LOG_BEHAVIOR_TYPE = "behaviorType";
    public static final String LOG_BEHAVIOR_IDENTIFY = "behaviorIdentify";
}
