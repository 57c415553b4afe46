package com.mimeria.teacher.utils;

/**
 * 平台类型
 */
public enum PlatformKind {
    /**
     * getPlatform picks the value from the logged-in user's school flags.
     */
    FACE,//面授
    AI,//ai平台
    MOBI,//来课平台
    MAGIC,//魔法学院平台
    AI_MOBI,//ai+来课平台
    AI_MAGIC,//ai+魔法学院平台
    MAGIC_DOUBLE_TEACHER,//魔法学院平台双老师端（AI平台双老师端）
    MAGIC_FACE,//魔法学院平台长期面授（AI平台长期面授）
    AI_MAGIC_DOUBLE_TEACHER,//魔法校第三方平台（AI平台双老师端）
    AI_MAGIC_FACE,//魔法校第三方平台（AI平台长期面授）
    OTHER//未登录或无法识别的平台
}
