/*
 * Writes interaction log lines through WLog.wf at level 5, using one shared instance. Each
 * overload puts the event code under "e" and a number under "v", plus either a description "x" or
 * a url with a "latency" value. It merges these over the header from InteractionLogUtil. Three
 * overloads go through the map variant, which returns backslash-stripped text; the overload with a
 * student id builds on the JSONObject variant instead.
 */
package com.mimeria.teacher.interaction.service;

import android.text.TextUtils;

import com.mimeria.log.WLog;

import java.util.HashMap;

import org.json.JSONObject;

public class InteractionLoganManager {
    /**
     * Holder class: the instance is created only when the holder is first loaded, which happens on
     * the first getInstance call.
     */
    private static class InteractionLoganProvider {
        private static InteractionLoganManager instance = new InteractionLoganManager();
    }

    /**
     * While the holder is initialising, instance is still null, so the first construction passes;
     * any later construction throws.
     */
    private InteractionLoganManager() {
        if (InteractionLoganProvider.instance != null) {
            throw new IllegalStateException();
        }
    }

    public static InteractionLoganManager getInstance() {
        return InteractionLoganProvider.instance;
    }

    public void WLog(String loganCode, String desc) {
        HashMap<String, Object> logData = new HashMap<>();
        // This overload always records 1 as the value; the next one lets the caller choose it.
        logData.put("v", 1);
        logData.put("x", desc);
        logData.put("e", loganCode);
        WLog.wf(InteractionLogUtil.putHashToJson(logData), 5);
    }

    public void WLog(String loganCode, String desc, int price) {
        HashMap<String, Object> logData = new HashMap<>();
        logData.put("v", price);
        logData.put("e", loganCode);
        logData.put("x", desc);
        WLog.wf(InteractionLogUtil.putHashToJson(logData), 5);
    }

    /**
     * stuId is parsed as an integer into "interaction_type", and an empty or null id gives 99. A
     * non-numeric id throws NumberFormatException, which the catch swallows, so nothing is logged.
     */
    public void WLog(String loganCode, int price, String stuId, String msg, String codes) {
        try {
            JSONObject value = new JSONObject().put("interaction_type", TextUtils.isEmpty(stuId) ? 99 : Integer.parseInt(stuId)).put("code", codes).put("msg", msg);
            JSONObject logData = InteractionLogUtil.putHashToJson();
            logData.put("v", price);
            logData.put("e", loganCode);
            // "x" holds the nested object as a string, so it stays escaped inside the outer JSON
            // because this path does not strip backslashes.
            logData.put("x", value.toString());
            WLog.wf(logData.toString(), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for request timing: the url and elapsed time go under "url" and "latency", and no "x"
     * field is written.
     */
    public void WLog(String loganCode, String url, int price, long useTime) {
        HashMap<String, Object> logData = new HashMap<>();
        logData.put("latency", useTime);
        logData.put("v", price);
        logData.put("e", loganCode);
        logData.put("url", url);
        WLog.wf(InteractionLogUtil.putHashToJson(logData), 5);
    }

}
