/*
 * Tests of the schedule screen, signed in with the two-organisation phone. The test checks the
 * month header and the month sent in the schedules request, and reads the intents that today's
 * lessons ask for without opening them. It then moves to the day two days ahead, turning the month
 * first if needed, and taps that day's cell by computing where it lies. The day's lesson request
 * and one of its lessons are checked last. monthView and tapDay together stand in for a user's tap
 * on the calendar.
 */
package com.mimeria.teacher.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.haibin.calendarview.MonthView;
import com.mimeria.teacher.clazz.LessonDetail1vNActivity;
import com.mimeria.teacher.clazz.LessonDetailActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import java.util.Calendar;
import java.util.Locale;

/** The schedule: month calendar, the day's lessons, lesson details by course type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleTest extends AppTestSupport {

    /**
     * Depth-first search for the first MonthView that is shown, so hidden month pages are skipped;
     * returns null if none is found.
     */
    private static MonthView monthView(View v) {
        if (v instanceof MonthView && v.isShown()) return (MonthView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MonthView m = monthView(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    /** Taps the cell of day in the month shown (cells start on Sunday). */
    private static void tapDay(AppDriver d, Calendar day) {
        MonthView month = monthView(d.find("calendarView"));
        // a device draws the month before it can be tapped; Robolectric doesn't draw by itself
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The first day's offset from Sunday: DAY_OF_WEEK counts from SUNDAY, so a month that
        // starts on a Wednesday gives 3.
        int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int index = leading + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Week rows, rounded up: with a leading offset of 3 and 31 days, (3 + 31 + 6) / 7 = 5.
        int rows = (leading + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        // The cell centre: in that month the 15th has index 17, so it lies in column 3 and row 2,
        // at x = 3.5 * width / 7 and y = 2.5 * height / 5.
        float x = (index % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * month.getHeight() / rows;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are read as a single tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the lesson showing text and returns the screen it asked for, without opening it. */
    private static Intent open(AppDriver d, String text) {
        d.find(text).performClick();
        // The record of a start for a result is popped and dropped; only the plain started intent
        // is returned.
        shadowOf(d.current()).getNextStartedActivityForResult();
        return shadowOf(d.current()).getNextStartedActivity();
    }

    @Test
    public void todaysLessonsWithItsOneToOneLessonThenAnotherDaysLesson() throws Exception {
        signIn(TWO_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(ScheduleActivity.class.getName());
        d.until("today's lessons", () -> d.shows("第1讲 Unit 1 My School"));
        Calendar today = Calendar.getInstance();
        // Calendar months count from zero, hence the + 1; the month is printed with two digits.
        assertEquals(String.format(Locale.US, "%d.%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1),
                ((TextView) d.find("tv_date")).getText().toString());
        String month = null;
        // Keeps the query of the last schedules request in the log, which is the one that loaded
        // the month being shown.
        for (StandInServer.Request r : StandInServer.requests()) {
            if (r.path.equals("/v1/class/auth/teacher/schedules")) month = r.query;
        }
        assertTrue(month, month.startsWith(
                String.format(Locale.US, "date_time=%04d-%02d-", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1)));
        // Used only to check that the teacher and course line is shown.
        d.find("Emma Clark | 初一英语阅读（秋季）");
        Intent detail = open(d, "第3讲 Unit 3 Food");
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4013", detail.getStringExtra("org_lesson_id"));
        assertEquals("401", detail.getStringExtra("class_id"));
        Intent oneToOne = open(d, "第1讲 Unit 1 My School");
        assertEquals(LessonDetail1vNActivity.class.getName(), oneToOne.getComponent().getClassName());
        // The one-to-one lesson passes org_lesson_id as an int, whereas LessonDetailActivity
        // receives its ids as strings.
        assertEquals(4021, oneToOne.getIntExtra("org_lesson_id", 0));

        Calendar later = (Calendar) today.clone();
        later.add(Calendar.DAY_OF_MONTH, 2);
        // If two days later falls in the next month, that month is shown first, and the settle
        // lets its view be laid out before tapDay measures it.
        if (later.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            d.tap("nextmonth");
            d.settle(1000);
        }
        tapDay(d, later);
        d.until("that day's lessons", () -> d.shows("第4讲 Unit 4 Weather"));
        assertTrue(lastRequest("GET /v1/class/auth/teacher/schedules/lesson").query.contains(
                String.format(Locale.US, "%04d-%02d-%02d", later.get(Calendar.YEAR), later.get(Calendar.MONTH) + 1, later.get(Calendar.DAY_OF_MONTH))));
        Intent later4 = open(d, "第4讲 Unit 4 Weather");
        assertEquals(LessonDetailActivity.class.getName(), later4.getComponent().getClassName());
        assertEquals("4014", later4.getStringExtra("org_lesson_id"));
    }
}
