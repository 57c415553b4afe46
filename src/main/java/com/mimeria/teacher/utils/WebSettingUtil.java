/*
 * Turns on JavaScript for the given WebView settings, with the lint warning about enabling it
 * suppressed for this call.
 */
package com.mimeria.teacher.utils;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

public class WebSettingUtil {

    /**
     * 开启 JavaScript（页面的 JS 桥要用）。
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setJE(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }
}
