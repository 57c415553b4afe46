/*
 * Formats, parses and compares times from API strings ("yyyy-MM-dd HH:mm:ss", with a fallback
 * without seconds, and "yyyy-MM-dd"). It also turns second or millisecond counts into display
 * text. Parsing runs through parse, which gives null instead of throwing, and each public method
 * chooses its own fallback for null.
 */
package com.mimeria.teacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化与计算。接口的时间字符串是 yyyy-MM-dd HH:mm:ss，日期是 yyyy-MM-dd。
 */
public class TimeUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by DAY_OF_WEEK - 1: Calendar.SUNDAY is 1, so it maps to index 0, "周日".
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @param dayOffset 相对今天的天数，-1 为昨天
     * @return yyyy-MM-dd
     */
    public static String getCurrentTime(int dayOffset) {
        return getCurrentTime(dayOffset, DATE);
    }

    public static String getCurrentTime(int dayOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        // A new SimpleDateFormat on each call, because the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 当前月份，1 到 12
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return yyyy-MM-dd，月、日补足两位（日为 0 时是 00）
     */
    public static String parseYMD(int year, int month, int day) {
        // Locale.US keeps the digits ASCII. Values are not range-checked: month 3 and day 7 give
        // "-03-07", and month 13 prints as 13.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * @param date yyyy-MM-dd
     * @return 周一 … 周日；解析不了时为空串
     */
    public static String dateToWeek(String date) {
        // DateFormat.parse(String) ignores text after a match, so a full date-time string still
        // yields its date.
        Date d = parse(date, DATE);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 起止时间显示为 yyyy.MM.dd HH:mm-HH:mm。
     */
    public static String formatTime(String startTime, String endTime) {
        Date start = parseDateTime(startTime);
        Date end = parseDateTime(endTime);
        if (start == null || end == null) {
            // If either string cannot be parsed, the raw strings are joined, with a null printed
            // as "null".
            return startTime + "-" + endTime;
        }
        // Only the time of day is shown for the end, so an end on another day loses its date.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(start)
                + "-" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(end);
    }

    /**
     * 距 time 还有几个 minutes 分钟（向上取整），time 已过时为 0 或负数；例如 minutes 为 10 时，
     * 结果不大于 1 表示最多还差 10 分钟。time 解析不了时返回 Long.MAX_VALUE。
     */
    public static long relativeTime(String time, int minutes) {
        Date date = parseDateTime(time);
        if (date == null) {
            return Long.MAX_VALUE;
        }
        // The long literal keeps the multiplication from overflowing int.
        long period = minutes * 60_000L;
        long diff = date.getTime() - System.currentTimeMillis();
        // With minutes 10 (period 600000 ms): diff 600001 → (600001+599999)/600000 = 2; diff
        // 600000 → 1; diff -1 → 0; diff -600000 → -1. Past times round toward zero.
        return diff > 0 ? (diff + period - 1) / period : -(-diff / period);
    }

    /**
     * 两个同一格式（各位补零）的时间字符串比较：now 不早于 date 时为 true。
     */
    public static boolean isAfterDate(String now, String date) {
        if (now == null || date == null) {
            return false;
        }
        // Compares character by character, so it only orders correctly when both strings have the
        // same layout and zero padding; null on either side gives false.
        return now.compareTo(date) >= 0;
    }

    /**
     * 倒计时毫秒数显示为 mm:ss，满一小时为 HH:mm:ss。
     */
    public static String generateTime(long millis) {
        // Milliseconds are truncated to whole seconds before formatting.
        return Utils.getTime((int) (millis / 1000));
    }

    /**
     * 剩余秒数显示为 X天X小时X分钟（为 0 的高位省略）。
     */
    public static String getLastRemainTime(long seconds) {
        if (seconds <= 0) {
            return "0分钟";
        }
        // Example: 90061 s → 1 day, 1 hour (3661 s left), 61 s → 1 minute, giving "1天1小时1分钟".
        // Remaining seconds are dropped, so 59 gives "0分钟".
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours are printed even when 0 once there are days: 86400 gives "1天0小时0分钟".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    /**
     * 任务剩余时间：两个时间戳（秒）之差，显示为“剩余X天X小时X分钟”，已过截止时间为“已截止”。
     */
    public static String getRemainingTime(long currentTime, long closeTime) {
        // Both arguments must be in the same unit, seconds, for getLastRemainTime to read the
        // difference correctly.
        long seconds = closeTime - currentTime;
        if (seconds <= 0) {
            return "已截止";
        }
        return "剩余" + getLastRemainTime(seconds);
    }

    private static Date parseDateTime(String time) {
        Date date = parse(time, DATE_TIME);
        // Tried second so strings without seconds still parse.
        return date != null ? date : parse(time, "yyyy-MM-dd HH:mm");
    }

    private static Date parse(String text, String pattern) {
        // Null input gives null, the same as an unparseable string.
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
