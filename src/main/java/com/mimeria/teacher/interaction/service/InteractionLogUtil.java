/*
 * Builds the common header shared by every interaction log line: a millisecond timestamp, the
 * fixed "op" and "s" values, user agent, lesson type, app version, device id, teach lesson id,
 * user id and school id. One form merges a caller's map into that header and returns finished JSON
 * text; the other returns the header as a JSONObject for the caller to extend.
 */
package com.mimeria.teacher.interaction.service;

import com.mimeria.log.utils.LogUtils;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ContextUtils;
import com.mimeria.teacher.utils.TimeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionLogUtil {

    /**
     * The caller's map is applied with putAll after the header, so a key such as "t" or "uid" in
     * the map replaces the header value.
     */
    public static String putHashToJson(HashMap<String, Object> map) {
        HashMap<String, Object> logData = new HashMap<>();
        logData.put("t", TimeUtils.getCurrentTime(0, "yyyy-MM-dd HH:mm:ss.SSS"));
        logData.put("op", "4");
        logData.put("ov", HttpUtil.getUA());
        logData.put("lt", CommontUtil.getInteractionLessonType() + "");
        logData.put("s", "8");
        logData.put("ver", CommontUtil.getAppVersionName(ContextUtils.getContext()));
        logData.put("did", LogUtils.getDeviceID());
        logData.put("tlid", CommontUtil.getTeachLessonId() + "");
        logData.put("uid", CommontUtil.getId() + "");
        logData.put("sid", CommontUtil.getSchoolId() + "");
        logData.putAll(map);
        JSONObject logInfo = new JSONObject(logData);
        // Every backslash is removed from the serialized text, so an escaped slash "\/" in the
        // user agent or a value comes out as a plain "/".
        String log = logInfo.toString().replace("\\", "");
        return log;
    }

    /**
     * Any JSONException is caught and printed, and the object is returned anyway, possibly with
     * only the fields put before the failure.
     */
    public static JSONObject putHashToJson() {
        JSONObject logData = new JSONObject();
        try {
            logData.put("t", TimeUtils.getCurrentTime(0, "yyyy-MM-dd HH:mm:ss.SSS"));
            logData.put("op", "4");
            logData.put("ov", HttpUtil.getUA());
            logData.put("lt", CommontUtil.getInteractionLessonType() + "");
            logData.put("s", "8");
            logData.put("ver", CommontUtil.getAppVersionName(ContextUtils.getContext()));
            logData.put("did", LogUtils.getDeviceID());
            logData.put("tlid", CommontUtil.getTeachLessonId() + "");
            logData.put("uid", CommontUtil.getId() + "");
            logData.put("sid", CommontUtil.getSchoolId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logData;
    }
}
