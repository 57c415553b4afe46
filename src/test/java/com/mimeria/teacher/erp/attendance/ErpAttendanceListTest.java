/*
 * Drives the day-by-day attendance list through the app driver and checks both the requests it
 * sends and the text it renders. The first test loads today's lessons, compares the date sent as
 * the time parameter with the date shown in the header, then clicks a lesson and inspects the
 * intent it starts. The second test picks tomorrow, then a campus, then the all-campuses row.
 * After each step it waits for the list to reload before reading the latest request, and it
 * expects the day and campus choices to combine in one query.
 */
package com.mimeria.teacher.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.teacher.interaction.InteractionBindActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

/** Attendance by day (考勤): today's lessons, another day, a filter; a lesson opens its attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ErpAttendanceListTest extends ErpTestSupport {

    @Test
    public void todaysLessonsOpenTheirAttendance() throws Exception {
        AppDriver d = open(ErpAttendanceListActivity.class, "三年级数学思维A班");
        // The request carries the date dash-separated, while the header shows it dot-separated.
        // Both are derived from the same day offset, so the assertions hold whatever day the test
        // runs.
        assertEquals(day(0, "yyyy-MM-dd"), params(sent("GET /phoenix/duty/find_duty_lessons_by_data")).get("time"));
        String text = screenText(d);
        assertTrue(text, text.contains(day(0, "yyyy.MM.dd") + "\n"));
        assertTrue(text, text.contains("三年级数学思维A班\n0/6\n赵明远\n第3讲 图形的周长\n"));
        assertTrue(text, text.contains(day(0, "yyyy-MM-dd") + " 18:00-19:30\n301 教室\n"));

        d.find("第3讲 图形的周长").performClick();
        Intent next = started(d);
        assertEquals(InteractionBindActivity.class.getName(), next.getComponent().getClassName());
        // Both values arrive as int extras read with a default of 0, so a missing extra fails the
        // assertion instead of matching by accident.
        assertEquals(3013, next.getIntExtra("teach_lesson_id", 0));
        assertEquals(2, next.getIntExtra("attendance_type", 0));
    }

    @Test
    public void anotherDayAndACampusFilterReloadTheList() throws Exception {
        AppDriver d = open(ErpAttendanceListActivity.class, "三年级数学思维A班");
        d.tap("rl_title");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(d, tomorrow);
        // The reload after a date change is not immediate. The condition requires the new class to
        // appear and the old one to be gone, so a half-updated list cannot pass.
        d.until("tomorrow's lessons", () -> screenText(d).contains("三年级数学思维B班") && !screenText(d).contains("三年级数学思维A班"));
        assertEquals(day(1, "yyyy-MM-dd"), params(sent("GET /phoenix/duty/find_duty_lessons_by_data")).get("time"));
        String text = screenText(d);
        assertTrue(text, text.contains(day(1, "yyyy.MM.dd") + "\n") && text.contains("三年级数学思维B班"));
        assertFalse(text, text.contains("三年级数学思维A班"));

        d.tap("校区");
        d.tap("望京校区");
        // This waits on the query string rather than the screen, because tomorrow's class is
        // already on screen both before and after the campus filter applies.
        d.until("the campus's lessons", () -> lastRequest("GET /phoenix/duty/find_duty_lessons_by_data").query.contains("choice_campus_id=11"));
        Map<String, String> q = params(sent("GET /phoenix/duty/find_duty_lessons_by_data"));
        assertEquals("11", q.get("choice_campus_id"));
        // The campus filter keeps the day chosen earlier instead of falling back to today.
        assertEquals(day(1, "yyyy-MM-dd"), q.get("time"));
        assertTrue(screenText(d).contains("望京校区\n"));
        assertTrue(screenText(d).contains("三年级数学思维B班"));

        // The filter header now shows the chosen campus name instead of 校区, so that label is what
        // reopens the menu.
        d.tap("望京校区");
        d.tap("全部");
        d.until("all campuses' lessons", () -> lastRequest("GET /phoenix/duty/find_duty_lessons_by_data").query.contains("choice_campus_id=0"));
        // Choosing the all row puts the generic 校区 label back and sends a campus id of 0.
        assertTrue(screenText(d).contains("校区\n"));
        assertEquals("0", params(sent("GET /phoenix/duty/find_duty_lessons_by_data")).get("choice_campus_id"));
    }
}
