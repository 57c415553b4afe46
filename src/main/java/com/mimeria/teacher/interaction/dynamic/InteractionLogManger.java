/*
 * Writes interaction lifecycle events to DLog under the Interaction tag, and writes outcome events
 * to InteractionLoganManager as well. Each method fixes a status string for LogInfo: "0" start,
 * "1" start success, "2" start failure, "3" end, "4" end success, "5" end failure. Only statuses
 * 1, 2, 4 and 5 also go to WLog, as start_interaction or end_interaction, with 1 for success and 2
 * for failure. errorInteraction turns a Throwable into one of the two failure paths.
 */
package com.mimeria.teacher.interaction.dynamic;

import com.mimeria.log.DLog;
import com.mimeria.talnet.exception.HttpServerException;
import com.mimeria.talnet.exception.ServerLogicException;
import com.mimeria.teacher.interaction.service.InteractionLoganManager;
import com.mimeria.teacher.log.LogInfo;

public class InteractionLogManger {

    public static final String INTERACTION_TAG = "Interaction";

    /**
     * The holder creates the single instance while its field is still null, so this check passes
     * once and throws if the constructor is reached again, for example through reflection.
     */
    private InteractionLogManger() {
        if (SingletonHolder.instance != null) {
            throw new IllegalStateException();
        }
    }

    public static InteractionLogManger getInstance() {
        return InteractionLogManger.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static InteractionLogManger instance = new InteractionLogManger();
    }

    public void setInteractionLog(String type, String classid, String data, String initiate_type) {

        // Argument order differs from the other methods: classid comes first here and type third.
        DLog.d(INTERACTION_TAG, new LogInfo(classid, data, type, initiate_type));
    }

    /**
     * 互动开始
     **/
    public void startInteraction(String type, String id, String code) {
        DLog.d(INTERACTION_TAG, new LogInfo(type, id, "0", code));
    }

    public void failureInteraction(String type, String id, String data, String code) {
        DLog.d(INTERACTION_TAG, new LogInfo(type, id, "2", data));
        InteractionLoganManager.getInstance().WLog("start_interaction", 2, id, data, code);
    }

    /**
     * 互动开始成功
     **/
    public void successInteraction(String type, String id, String data, String code) {
        DLog.d(INTERACTION_TAG, new LogInfo(type, id, "1", data));
        InteractionLoganManager.getInstance().WLog("start_interaction", 1, id, data, code);
    }

    /**
     * 互动结束
     **/
    public void endInteraction(String type, String id, String code) {
        DLog.d(INTERACTION_TAG, new LogInfo(type, id, "3", code));
    }

    /**
     * 互动结束成功
     **/
    public void successEndInteraction(String type, String id, String data, String code) {
        DLog.d(INTERACTION_TAG, new LogInfo(type, id, "4", data));
        InteractionLoganManager.getInstance().WLog("end_interaction", 1, id, data, code);
    }

    /**
     * 互动结束失败
     **/
    public void failEndInteraction(String type, String id, String data, String code) {
        DLog.d(INTERACTION_TAG, new LogInfo(type, id, "5", data));
        InteractionLoganManager.getInstance().WLog("end_interaction", 2, id, data, code);
    }

    public void errorInteraction(int start, String id, Throwable err) {
        // Defaults to "-1" when the error carries no server code. HttpServerException and
        // ServerLogicException supply their own code, converted to a string, so an error code of
        // 12 becomes "12".
        String code = "-1";
        if (err instanceof HttpServerException) {
            HttpServerException httpServerException = (HttpServerException) err;
            code = "" + httpServerException.getError_code();
        } else if (err instanceof ServerLogicException) {
            ServerLogicException serverLogicException = (ServerLogicException) err;
            code = "" + serverLogicException.getError_code();
        }
        // A start value of 0 routes to the start-failure log and any other value to the
        // end-failure log. err must be non-null, because its message is read on both paths.
        if (start == 0) {
            failureInteraction("", id, err.getMessage(), code);
        } else {
            failEndInteraction("", id, err.getMessage(), code);
        }
    }
}
