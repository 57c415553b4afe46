/*
 * Tests rescheduling a single lesson from the class detail. Tapping a lesson that has already been
 * held, or any lesson of the live class, leaves the detail screen in place. A future lesson of the
 * tutoring class opens the reschedule screen. There the test picks a day two days ahead and a
 * period, confirms a dialog that quotes the old and new times, and checks a JSON body whose start
 * and end are built from the chosen day and period. After saving, the class list reloads, and the
 * detail must then show the new day and period.
 */
package com.mimeria.teacher.erp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

/** Reschedule one lesson (更换时间): a lesson not yet held, of a tutoring class, gets a new day and period. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassChangeTimeTest extends ErpTestSupport {

    @Test
    public void lessonMovesToTheChosenDayAndPeriod() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维B班");
        d.tap("三年级数学思维B班");
        // Waiting for tomorrow's lesson ensures the lesson rows are loaded before any of them is
        // tapped.
        untilShown(d, day(1, "yyyy-MM-dd"));
        // held lessons can't be moved
        d.tap(day(-13, "yyyy-MM-dd"));
        // Staying on the detail screen is the only sign that the tap on a past lesson was ignored.
        assertEquals(ErpClassDetailActvity.class, d.current().getClass());

        d.tap(day(1, "yyyy-MM-dd"));
        assertEquals(ClassChangeTimeActivity.class, d.current().getClass());
        assertTrue(screenText(d).contains(day(1, "yyyy.MM.dd") + "\n"));
        d.tap("select_year_ly");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(d, later);
        d.tap("period_time_ly");
        untilShown(d, "18:00-19:30\n");
        String text = screenText(d);
        assertTrue(text, text.contains("10:00-11:30\n") && text.contains("18:00-19:30\n"));
        d.tap("18:00-19:30");
        d.tap("confirmBtn");
        // After the period is confirmed, the screen shows the newly picked day in dot-separated
        // form.
        assertTrue(screenText(d).contains(day(2, "yyyy.MM.dd") + "\n"));
        d.tap("submit");
        // The dialog shows dates dash-separated with two spaces before the period. For example,
        // the lesson moves from tomorrow 10:00-11:30 to the day after 18:00-19:30.
        assertTrue(screenText(d).contains("是否将【三年级数学思维B班】【第3讲次】由【" + day(1, "yyyy-MM-dd") + "  10:00-11:30】修改到【"
                + day(2, "yyyy-MM-dd") + "  18:00-19:30】?"));
        d.tap("确定");
        d.on(ManageClassActivity.class);
        String body = sent("POST /phoenix/eduadmin/class/modify_class_app").body;
        // The period 18:00-19:30 is split at the dash into a start of 18:00 and an end of 19:30,
        // and each is prefixed with the chosen date.
        assertTrue(body, body.contains("\"lesson_id\":3023") && body.contains("\"coures_type\":3")
                && body.contains("\"scene_lesson_start_at\":\"" + day(2, "yyyy-MM-dd") + " 18:00\"")
                && body.contains("\"scene_lesson_end_at\":\"" + day(2, "yyyy-MM-dd") + " 19:30\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ManageClassActivity.class, d.current().getClass());
        // a tap on a row before the reload is in finds no class behind it
        d.until("the class list reloaded", () -> !ReflectionHelpers.<List<?>>getField(d.current(), "messageBeans").isEmpty());

        // Reopening the class proves the stored lesson now carries the new day and period.
        d.tap("三年级数学思维B班");
        untilShown(d, day(2, "yyyy-MM-dd") + "\n18:00-19:30\n");
    }

    @Test
    public void lessonsOfALiveClassAreNotRescheduled() throws Exception {
        AppDriver d = open(ManageClassActivity.class, "三年级数学思维A班");
        d.tap("三年级数学思维A班");
        untilShown(d, day(7, "yyyy-MM-dd"));
        // This lesson is a week ahead and not yet held, yet the tap still keeps the detail screen
        // because the class is live.
        d.tap(day(7, "yyyy-MM-dd"));
        assertEquals(ErpClassDetailActvity.class, d.current().getClass());
    }
}
