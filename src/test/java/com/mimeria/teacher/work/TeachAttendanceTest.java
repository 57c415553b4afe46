/*
 * Signs in, opens the attendance screen and waits for today's lessons, then picks the date a week
 * back in the title's date dialog and checks the request's date, the new title and the intent a
 * tapped lesson starts.
 */
package com.mimeria.teacher.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.mimeria.teacher.interaction.InteractionBindActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

/** Teacher attendance by day: today's lessons, another day picked from the title, a lesson's attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TeachAttendanceTest extends AppTestSupport {

    @Test
    public void pickedDayListsItsLessonsWithAttendance() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(TeachAttendanceActivity.class.getName());
        d.until("today's lessons", () -> d.shows("第3讲 图形的周长"));
        Calendar day = Calendar.getInstance();
        // Calendar months count from zero, so month index 2 prints as 03; the title reads
        // year.month.day with dots.
        d.find(String.format(Locale.US, "%d.%02d.%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        d.find("第3讲 图形的周长");

        d.tap(String.format(Locale.US, "%d.%02d.%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        // add rolls over month and year ends, so seven days back holds at any date.
        day.add(Calendar.DAY_OF_MONTH, -7);
        DatePicker picker = datePicker(d.find("确定").getRootView());
        // updateDate takes the zero-based month, so there is no +1 here, unlike in the formatted
        // strings.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.tap("确定");
        d.until("that day's lessons", () -> d.shows("第2讲 加减巧算"));
        // The request carries the date with dashes; the title shows the same date with dots.
        String date = String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertTrue(lastRequest("GET /phoenix/duty/find_teacher_duty_lessons").query.contains(date));
        d.find(date.replace('-', '.'));
        View lesson = d.find("第2讲 加减巧算");
        // The label is looked up from the window's root, so the first such view in the tree is the
        // one checked.
        assertTrue(((TextView) lesson.getRootView().findViewById(com.mimeria.teacher.R.id.tv_lesson_type_one)).getText().toString().startsWith("1/"));

        // performClick does not settle as tap does, so the driver has not followed the start yet
        // and the intent is read from the activity's shadow.
        lesson.performClick();
        shadowOf(d.current()).getNextStartedActivityForResult();
        Intent attendance = shadowOf(d.current()).getNextStartedActivity();
        assertEquals(InteractionBindActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals(3012, attendance.getIntExtra("teach_lesson_id", 0));
        assertEquals(1, attendance.getIntExtra("attendance_type", 0));
    }
}
