/*
 * String codes for interaction log states, "0" to "5"; members of an annotation type are implicit
 * constants.
 */
package com.mimeria.teacher.interaction.dynamic;

public @interface LogCode {
    //互动发起失败
    String INTERACTION_FAILURE = "2";
    //互动开始成功
    String INTERACTION_SUCCESS = "1";
    //互动发起
    String INTERACTION_INITIATE = "0";
    //互动结束
    String INTERACTION_END = "3";
    //互动结束成功
    String INTERACTION_END_SUCCESS = "4";
    //互动结束失败
    String INTERACTION_END_FAIL = "5";

}
