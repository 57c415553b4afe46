/*
 * Date parsing helper that turns the checked ParseException into an unchecked exception.
 */
package com.mimeria.log.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * 按格式解析日期字符串，格式不符时抛出 IllegalArgumentException
     */
    public static Date parse(String date, DateFormatStyleEnum style) {
        try {
            // Creates a new SimpleDateFormat on each call because that class is not thread-safe;
            // Locale.US keeps parsing the same on any device locale.
            return new SimpleDateFormat(style.getPattern(), Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
