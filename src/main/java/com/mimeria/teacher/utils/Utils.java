/*
 * Turns a second count into zero-padded clock text, clamping negatives to zero and adding an hour
 * field only from 3600 seconds up; for example, 3725 gives 01:02:05.
 */
package com.mimeria.teacher.utils;

import java.util.Locale;

public class Utils {

    /**
     * 秒数转成 分:秒，满一小时为 时:分:秒，例如 75 -> "01:15"。
     */
    public static String getTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
