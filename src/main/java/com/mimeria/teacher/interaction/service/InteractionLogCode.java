/*
 * Declares the interaction log event codes as string constants of an annotation type, so callers
 * reference them as InteractionLogCode.ENTER_LESSON and similar.
 */
package com.mimeria.teacher.interaction.service;

public @interface InteractionLogCode {
    String ENTER_LESSON = "enter_lesson"; //上课
    String ENTER_INTERACTION_LIST = "enter_interaction_list"; //互动列表
    String ENTER_INTERACTION = "enter_interaction"; //进入互动页面
    String START_INTERACTION = "start_interaction";//开始互动
    String END_INTERACTION = "end_interaction"; //结束互动
    String API_REQ = "api_req";
    String CRASH = "crash";
    String ENTER_APP = "enter_app";
    String ENTER_BIND = "enter_bind";
}
