/*
 * Stand-in for Meituan Logan's Util (com.dianping.logan), which no registry serves.
 * Only the members this project calls.
 */
package com.dianping.logan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    /**
     * The day of the given time, as yyyy-MM-dd in the default time zone.
     */
    public static String getDateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    /**
     * Midnight of the given yyyy-MM-dd day, in epoch millis; -1 when the text is not such a date.
     */
    static long getDayStart(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
