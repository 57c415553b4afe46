/*
 * Small helpers for log text: a URL-encoded description of the phone model and OS versions, the
 * device ID taken from DeviceIdUtil with LogManager's context, and a timestamp format.
 */
package com.mimeria.log.utils;

import android.os.Build;

import com.mimeria.log.LogManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 描述：日志输出工具类
 */
public class LogUtils {


    /**
     * 获取手机信息
     */
    public static String getAndroidModel() {
        // Uses the one-argument URLEncoder.encode, so the text is encoded with the platform's
        // default charset.
        return URLEncoder.encode("手机型号: " + Build.MODEL + ", SDK版本:" + Build.VERSION.SDK + ", 系统版本:" + Build.VERSION.RELEASE);
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceID() {
        return DeviceIdUtil.getDeviceId(LogManager.getInstance().getContext());
    }


    public static String getLogFormatTime(long time) {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe. A colon, not a dot, comes before the milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
        return simpleDateFormat.format(time);
    }
}
