/*
 * Builds AI live request header values and checks whether text parses as JSON.
 */
package com.mimeria.teacher.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 字符串工具。
 */
public class MStringUtils {

    /**
     * AI 直播接口的请求头取值：type 0 为链路 id（T-epg-Trace-ID），每次请求不同；type 1 为请求来源
     * id（T-epg-Post-ID），由来源名和当前登录用户 id 组成。
     */
    public static String getAILiveParam(int type, String prefix) {
        if (type == 0) {
            // The UUID's 36 characters lose their 4 hyphens, leaving prefix + "-" + 32 hex
            // characters, new on each call.
            return prefix + "-" + UUID.randomUUID().toString().replace("-", "");
        }
        // Any type other than 0 takes this branch.
        return prefix + "-" + CommontUtil.getId();
    }

    /**
     * @return 是否 JSON 对象或数组
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Tries an object first, then an array; text that parses as either returns true.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }
}
