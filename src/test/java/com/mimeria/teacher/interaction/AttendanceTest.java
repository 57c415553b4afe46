package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.interaction.attendance.AttendanceLessonActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Attendance and answer-clicker binding of the lesson in class, its push to parents, and past lessons' attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendanceTest extends InteractionTestSupport {

    /**
     * Reads the text of the view found under the given id or label; a view that is not a TextView
     * fails with a ClassCastException.
     */
    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * Returns the list row at the given adapter position, or null when the layout manager has not
     * laid that row out, so only rows near the top are safe to use.
     */
    private static View row(AppDriver d, int index) {
        RecyclerView list = (RecyclerView) d.find("ultimate_recycler_view");
        return list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void teacherMarksAttendanceUnbindsAClickerAndPushesAttendance() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("绑定答题器");
        d.tap("绑定答题器");
        // The summary gives the total, marked and unmarked counts: six students, none marked yet.
        d.until("the class's attendance", () -> text(d, "tv_person_absence").equals("共6人，已考勤0人，未考勤6人"));
        assertEquals(InteractionBindActivity.class, d.current().getClass());
        assertEquals("三年级数学思维A班", text(d, "tv_class_name"));
        // Pushing with no one marked is refused with a toast instead of a dialog.
        d.tap("推送考勤");
        assertEquals("没有已考勤的学生，请考勤后再进行推送", ShadowToast.getTextOfLatestToast());

        assertEquals("陈思远", ((TextView) row(d, 0).findViewById(R.id.tv_name)).getText().toString());
        row(d, 0).findViewById(R.id.tv_attendance).performClick();
        d.until("the attendance sent", () -> lastRequest("POST /phoenix/duty/submit") != null);
        // The mark request carries the lesson id as a number and the student id as a string, while
        // the unbind request below uses the opposite types; the test pins both.
        JsonObject sent = JsonParser.parseString(lastRequest("POST /phoenix/duty/submit").body).getAsJsonObject();
        assertEquals(3013, sent.get("id").getAsInt());
        assertEquals("9001", sent.get("student_id").getAsString());
        assertEquals(1, sent.get("duty").getAsInt());
        // Marking one student moves the summary from 0 of 6 to 1 marked and 5 unmarked.
        d.until("the count polled", () -> text(d, "tv_person_absence").equals("共6人，已考勤1人，未考勤5人"));

        TextView bind = row(d, 0).findViewById(R.id.tv_bind_status);
        assertEquals("已绑定", bind.getText().toString());
        bind.performClick();
        // Gives the confirm dialog time to show before its message is read.
        d.settle(300);
        assertEquals("解绑答题器的学生无法参与课堂互动", text(d, "tv_message"));
        d.tap("tv_right");
        d.until("the unbinding sent", () -> lastRequest("POST /interaction/unbind-student") != null);
        sent = JsonParser.parseString(lastRequest("POST /interaction/unbind-student").body).getAsJsonObject();
        assertEquals(9001, sent.get("student_id").getAsInt());
        assertEquals("3013", sent.get("teach_lesson_id").getAsString());
        d.until("已解绑 polled", () -> ((TextView) row(d, 0).findViewById(R.id.tv_bind_status)).getText().toString().equals("已解绑"));

        d.tap("推送考勤");
        // The push dialog lists the marked students, and the first one's status must read present.
        d.settle(300);
        assertEquals("出勤", text(d, "tv_status"));
        d.tap("tv_submit");
        d.untilToast("考勤已推送");
        JsonObject pushed = JsonParser.parseString(lastRequest("POST /phoenix/duty/pushDuty").body).getAsJsonObject()
                .getAsJsonArray("duty").get(0).getAsJsonObject();
        assertEquals(9001, pushed.get("student_id").getAsInt());
        assertEquals(3013, pushed.get("lesson_id").getAsInt());
        Fragment attendance = ((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.frame_content);
        // Whether everything has been pushed is not shown on screen, so the flag is read by
        // reflection from the fragment's result bean, waiting for a poll that reports it.
        d.until("a poll telling all is pushed", () -> ReflectionHelpers.<AttendanceListBean>getField(attendance, "mResultBean").getIs_all_push() == 1);
        // Once all attendance is pushed, a further push is refused with a toast instead of opening
        // the dialog.
        d.tap("推送考勤");
        assertEquals("考勤已全部推送到家长端APP上", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPastLessonsAttendanceIsReadOnly() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("绑定答题器");
        // Opens the lesson list for class 301 directly through IntentUtil rather than by a tap on
        // the hub.
        IntentUtil.gotoAttendanceLesson(d.current(), 301, false, null);
        d.until("the past lessons", () -> text(d, "tv_attendance_status").equals("已考勤2人，未考勤1人"));
        assertEquals(AttendanceLessonActivity.class, d.current().getClass());
        d.tap("第1讲 数的认识");
        d.until("its attendance", () -> text(d, "tv_person_absence").equals("共6人，已考勤2人，未考勤4人"));
        assertEquals(InteractionBindActivity.class, d.current().getClass());
        // A past lesson is read-only: the mark and push buttons are not clickable and the
        // clicker-binding part of the row is gone.
        assertFalse(row(d, 0).findViewById(R.id.tv_attendance).isClickable());
        assertFalse(d.find("tv_push_attendance").isClickable());
        assertEquals(View.GONE, row(d, 0).findViewById(R.id.rl_bind_wrapper).getVisibility());
    }
}
