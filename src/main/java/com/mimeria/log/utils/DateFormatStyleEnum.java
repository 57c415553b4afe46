/*
 * Maps each date style to its SimpleDateFormat pattern; DATE covers year, month and day only.
 */
package com.mimeria.log.utils;

/**
 * 日期格式
 */
public enum DateFormatStyleEnum {
    DATE("yyyy-MM-dd");

    private final String pattern;

    DateFormatStyleEnum(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
