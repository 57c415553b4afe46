/*
 * Groups the interaction lifecycle codes as int constants, which are implicitly public static
 * final inside an annotation type.
 */
package com.mimeria.teacher.interaction.dynamic;

public @interface InteractionConstant {

    /** 互动开始 **/
    int INTERACTION_START = 1;

    /** 互动开始成功 **/
    int INTERACTION_START_SUCCESS = 2;

    /** 互动结束 **/
    int INTERACTION_STOP = 19;

    /** 互动结束成功 **/
    int INTERACTION_STOP_SUCCESS = 20;
}
