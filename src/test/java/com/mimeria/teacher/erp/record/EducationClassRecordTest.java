/*
 * Tests the lesson records screen. It opens on yesterday and requests the span from 00:00:00 to
 * 23:59:59 of that day. rl_range opens a date picker built as a scrolling list of months. pickDay
 * taps a start day and then an end day, after which the picker returns and the records reload for
 * the whole range. A room filter then narrows the list, and clicking a lesson starts
 * InteractionBindActivity with that lesson's id and an attendance type.
 */
package com.mimeria.teacher.erp.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.teacher.interaction.InteractionBindActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Lesson records (上课记录): yesterday's lessons, a range picked on the calendar, a filter, a lesson's attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EducationClassRecordTest extends ErpTestSupport {

    /**
     * Every load of this screen uses this method and path, and each test reads the latest matching
     * request after each change.
     */
    private static final String LIST = "GET /phoenix/class/find-class-lesson-info";

    /** Taps the day (from today) in its month of the date picker. */
    private static void pickDay(AppDriver d, int fromToday) {
        // parseInt removes the leading zero. Month 03 gives a header ending in .3, and day 05 is
        // tapped by the label 5.
        String month = day(fromToday, "yyyy") + "." + Integer.parseInt(day(fromToday, "M"));
        // The row of the calendar list whose text contains the month header is found first, then
        // the day label inside it is clicked. A day label that appears in several months therefore
        // hits the right one.
        click(rowWith(d, "plan_time_calender", month + "\n"), String.valueOf(Integer.parseInt(day(fromToday, "d"))));
        d.settle(400);
    }

    @Test
    public void rangeFromTheCalendarListsItsLessons() throws Exception {
        AppDriver d = open(EducationClassRecordActivity.class, day(-1, "yyyy.MM.dd"));
        // The first request is sent after the screen opens, so the test waits for it before
        // reading parameters.
        d.until("the lessons asked for", () -> lastRequest(LIST) != null);
        Map<String, String> q = params(sent(LIST));
        assertEquals(day(-1, "yyyy-MM-dd") + " 00:00:00", q.get("start_time"));
        assertEquals(day(-1, "yyyy-MM-dd") + " 23:59:59", q.get("end_time"));
        assertEquals("1", q.get("is_Power"));
        assertTrue(screenText(d).contains(day(-1, "yyyy.MM.dd") + "\n"));

        d.tap("rl_range");
        assertEquals(SelectDateActivity.class, d.current().getClass());
        RecyclerView months = (RecyclerView) d.find("plan_time_calender");
        // Jumping to the second-to-last month brings the recent months into view before pickDay
        // searches the rows.
        months.scrollToPosition(months.getAdapter().getItemCount() - 2);
        d.settle(300);
        pickDay(d, -7);
        pickDay(d, -6);
        // The second tap closes the picker. The wait needs both the records activity and a lesson
        // from the new range.
        d.until("the range's lessons", () -> d.current() instanceof EducationClassRecordActivity && screenText(d).contains("第2讲  加减巧算"));
        assertEquals(EducationClassRecordActivity.class, d.current().getClass());
        q = params(sent(LIST));
        assertEquals(day(-7, "yyyy-MM-dd") + " 00:00:00", q.get("start_time"));
        // The range covers whole days: the first day from midnight, the last day up to its final
        // second.
        assertEquals(day(-6, "yyyy-MM-dd") + " 23:59:59", q.get("end_time"));
        String text = screenText(d);
        assertTrue(text, text.contains(day(-7, "yyyy.MM.dd") + "\n") && text.contains(day(-6, "yyyy.MM.dd") + "\n"));
        // Each class row shows its name, then a count in the form 1/6, then the lesson title.
        assertTrue(text, text.contains("三年级数学思维A班\n1/6\n") && text.contains("第2讲  加减巧算"));
        assertTrue(text, text.contains("三年级数学思维B班\n"));

        d.tap("教室");
        d.tap("305 教室");
        d.until("the room's lessons", () -> !screenText(d).contains("三年级数学思维A班"));
        // Choosing a room sends its id as room_id, and the date range chosen earlier is kept.
        assertEquals("7302", params(sent(LIST)).get("room_id"));
        text = screenText(d);
        assertTrue(text, text.contains("三年级数学思维B班\n") && !text.contains("三年级数学思维A班"));

        d.find("三年级数学思维B班").performClick();
        Intent next = started(d);
        assertEquals(InteractionBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3022, next.getIntExtra("teach_lesson_id", 0));
        // Lessons opened from the records screen reach the same activity as those opened from the
        // attendance list, but they pass attendance type 3 instead of 2.
        assertEquals(3, next.getIntExtra("attendance_type", 0));
    }
}
