/*
 * Checks the timetable screen against the date ranges it requests and the lessons it draws. On
 * opening it asks for the month's lesson days from the first of the month, and for the chosen
 * day's lessons from 00:00:00 to 23:59:59. The next arrow, the today button and the campus filter
 * each send the day request again. The tests read that request back from the recorded queries.
 */
package com.mimeria.teacher.erp.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

/** The timetable (查看课表): the lessons of the chosen day, the month's lesson days, a filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LookTableTest extends ErpTestSupport {

    /** The day as the timetable writes it: year-month-day without leading zeros. */
    private static String plainDay(int fromToday) {
        // Calendar.add rolls past the month's end: seven days after the 28th of a 31-day month is
        // the 4th of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // MONTH is zero-based, hence the +1; nothing is padded, so month 5 day 9 gives "5-9",
        // unlike the zero-padded patterns passed to day().
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void todaysLessonsThenTheNextWeeks() throws Exception {
        AppDriver d = open(LookTableActivity.class, "第3讲 图形的周长");
        Map<String, String> month = params(sent("GET /phoenix/class/find-lesson-time"));
        // The month query is zero-padded and starts on the 1st, while the day query below uses
        // plainDay's unpadded form.
        assertEquals(day(0, "yyyy-MM") + "-01 00:00:00", month.get("start_time"));
        Map<String, String> q = params(sent("GET /phoenix/class/find-class-lesson-info"));
        assertEquals(plainDay(0) + " 00:00:00", q.get("start_time"));
        assertEquals(plainDay(0) + " 23:59:59", q.get("end_time"));
        String text = screenText(d);
        // The header writes the year, a dot and the month as a plain number, for example month 3
        // as ".3".
        assertTrue(text, text.contains(day(0, "yyyy") + "." + Integer.parseInt(day(0, "M")) + "\n"));
        assertTrue(text, text.contains("三年级数学思维A班\n赵明远  |  第3讲 图形的周长\n18:00-19:30\n301 教室\n"));

        // shrunk to one week, the arrows move a week
        d.tap("nextmonth");
        // The arrow moves seven days, so next week's lesson replaces today's, and the new request
        // starts at plainDay(7).
        d.until("the next week's lessons", () -> screenText(d).contains("第4讲 乘法口诀") && !screenText(d).contains("第3讲"));
        assertEquals(plainDay(7) + " 00:00:00", params(sent("GET /phoenix/class/find-class-lesson-info")).get("start_time"));
        text = screenText(d);
        assertTrue(text, text.contains("第4讲 乘法口诀") && !text.contains("第3讲"));

        // The today button goes back to the current day and its lesson.
        d.tap("today");
        untilShown(d, "第3讲 图形的周长");
    }

    @Test
    public void campusFilterShowsThatCampussLessonsOnly() throws Exception {
        AppDriver d = open(LookTableActivity.class, "第3讲 图形的周长");
        d.tap("rl_campus");
        d.tap("国贸校区");
        untilShown(d, "当天没有课程");
        // Choosing a campus asks for the day again with that campus's id; this campus has no
        // lesson today, so the empty message shows.
        assertEquals("12", params(sent("GET /phoenix/class/find-class-lesson-info")).get("choice_campus_id"));
        String text = screenText(d);
        assertTrue(text, text.contains("国贸校区\n") && text.contains("当天没有课程"));
        assertFalse(text, text.contains("三年级数学思维A班"));

        d.tap("rl_campus");
        d.tap("望京校区");
        // Switching to the other campus brings the class back, which shows the filter did not stay
        // on the empty result.
        untilShown(d, "三年级数学思维A班");
    }
}
