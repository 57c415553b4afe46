/*
 * Drives the make-up lesson screens through the UI and checks both what they draw and what they
 * send. Each test opens SuppleLessonActivity and waits for a known student to be listed. It then
 * taps through a filter, a student row, the booking page or the search page. After each step it
 * reads the recorded request for that route and asserts on its body or query parameters. The
 * detail, booking and search activities are reached only by taps, so each assertion depends on the
 * steps before it.
 */
package com.mimeria.teacher.erp.supplement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mimeria.teacher.R;
import com.mimeria.teacher.erp.ErpTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Make-up lessons (补课管理): absences to make up, one student's make-up, booking, cancelling, marking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuppleLessonTest extends ErpTestSupport {

    /**
     * The list route is sent on the first load, on a filter change and on a search, so its
     * recorded body is read after each of these steps.
     */
    private static final String LIST = "POST /teacher/makeup_search_list_for_app";

    @Test
    public void absencesToMakeUpAndABookedMakeUp() throws Exception {
        AppDriver d = open(SuppleLessonActivity.class, "陈思远");
        // the first option of each filter is chosen at the start: all campuses, not yet made up
        String body = sent(LIST).body;
        // Passing the body as the assertion message prints the whole JSON when a field is missing.
        assertTrue(body, body.contains("\"make_up_status\":\"0\"") && body.contains("\"choice_campus_id\":\"0\""));
        String text = screenText(d);
        // The expected text puts the name, the absence kind and the status on consecutive lines,
        // so all three must come from one row in that order.
        assertTrue(text, text.contains("陈思远\n旷课\n未补课\n"));
        assertFalse(text, text.contains("张雨桐"));

        // Choosing the made-up status reloads the list, and untilShown waits for the new row
        // before the request body is checked.
        d.tap("补课状态");
        d.tap("已补课");
        untilShown(d, "张雨桐\n请假\n已补课\n");
        assertTrue(sent(LIST).body.contains("\"make_up_status\":\"1\""));
        text = screenText(d);
        // A student listed only under the other status must now be gone, so the list is replaced
        // rather than appended to.
        assertTrue(text, text.contains("张雨桐\n请假\n已补课\n") && !text.contains("刘子涵"));

        d.tap("张雨桐");
        // The operator line appears only after the detail has loaded, so waiting for it also
        // ensures the detail request was sent.
        untilShown(d, "操作人：王芳\n");
        assertEquals(LessonStudentActivity.class, d.current().getClass());
        // The detail is fetched by query string, with the student and lesson ids taken from the
        // tapped row.
        Map<String, String> q = params(sent("GET /teacher/makeUpInfoAppList"));
        assertEquals("9003", q.get("student_id"));
        assertEquals("3011", q.get("live_org_lesson_id"));
        text = screenText(d);
        // Both dates are relative to today, 14 and 13 days back, so the check does not depend on
        // the day the test runs.
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains(day(-14, "yyyy-MM-dd") + " 18:00-19:30\n") && text.contains("请假\n"));
        assertTrue(text, text.contains("三年级数学思维B班\n") && text.contains(day(-13, "yyyy-MM-dd") + " 10:00-11:30\n") && text.contains("操作人：王芳\n"));
        // the make-up lesson is over: nothing left to cancel
        assertEquals(View.GONE, d.current().findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void makeUpBookedInAnotherClassCanBeCancelled() throws Exception {
        AppDriver d = open(SuppleLessonActivity.class, "陈思远");
        // This student's absence has no make-up yet, so the detail offers the booking button
        // tapped next.
        d.tap("陈思远");
        untilShown(d, "二年级数学暑期班\n");
        assertTrue(screenText(d).contains("二年级数学暑期班\n") && screenText(d).contains("旷课\n"));
        d.tap("插班补课");
        untilShown(d, "三年级数学思维B班\n");
        assertEquals(TransferLessonActivity.class, d.current().getClass());
        // The transfer-in class list is asked for with the absence's lesson index and class id.
        Map<String, String> q = params(sent("GET /phoenix/class/turnInClassListApp"));
        assertEquals("3", q.get("index"));
        assertEquals("303", q.get("class_id"));
        String text = screenText(d);
        assertTrue(text, text.contains("三年级数学思维A班\n") && text.contains("三年级数学思维B班\n"));

        // Several rows carry a button with the same id, so the button is taken from the row whose
        // text names the target class.
        rowWith(d, "recycle_view", "三年级数学思维B班").findViewById(R.id.tv_transfer_btn).performClick();
        // Settling lets the confirmation dialog show before its text is read.
        d.settle(300);
        // The confirmation names the student, the target class and the slot one day from today.
        assertTrue(screenText(d).contains("是否将【陈思远】安排进入【三年级数学思维B班】" + day(1, "yyyy-MM-dd") + " 10:00-11:30讲次进行补课？"));
        d.tap("确定");
        untilShown(d, "补课班级\n三年级数学思维B班\n补课时间\n" + day(1, "yyyy-MM-dd") + " 10:00-11:30\n");
        String body = sent("POST /phoenix/make_up").body;
        // The booking posts the source lesson and the target class, and the app then returns to
        // the detail page showing the booked class and time.
        assertTrue(body, body.contains("\"student_id\":\"9001\"") && body.contains("\"src_lesson_id\":\"3033\"") && body.contains("\"tar_class_id\":\"302\""));
        assertEquals(LessonStudentActivity.class, d.current().getClass());

        d.tap("取消补课");
        assertTrue(screenText(d).contains("是否为【陈思远】取消本次补课？"));
        d.tap("确定");
        // Cancelling hides the booked block; the roll-back sends the same source lesson id that
        // was booked above, and the booking button is visible again.
        d.until("the make-up cancelled", () -> d.current().findViewById(R.id.rl_body).getVisibility() == View.GONE);
        assertTrue(sent("POST /phoenix/make_up/roll_back").body.contains("\"lesson_id\":\"3033\""));
        assertEquals(View.VISIBLE, d.current().findViewById(R.id.tv_transfer_btn).getVisibility());
    }

    @Test
    public void absenceMarkedNoMakeUpLeavesTheList() throws Exception {
        AppDriver d = open(SuppleLessonActivity.class, "陈思远");
        d.tap("刘子涵");
        untilShown(d, "不补课");
        // Marking no make-up posts a deny request for this student, then shows the marked state
        // with its operator and hides the bottom actions.
        d.tap("不补课");
        untilShown(d, "已标记不补课\n");
        assertTrue(sent("POST /phoenix/make_up/deny").body.contains("\"student_id\":\"9002\""));
        String text = screenText(d);
        assertTrue(text, text.contains("已标记不补课\n") && text.contains("操作人：王芳\n"));
        assertEquals(View.GONE, d.current().findViewById(R.id.ll_bottom).getVisibility());

        d.back();
        assertEquals(SuppleLessonActivity.class, d.current().getClass());
        // The list reloads after going back, so the test waits for the student to drop out instead
        // of checking at once.
        d.until("the list without 刘子涵", () -> !screenText(d).contains("刘子涵"));
    }

    @Test
    public void searchFindsTheAbsencesOfAStudent() throws Exception {
        AppDriver d = open(SuppleLessonActivity.class, "陈思远");
        // The right title-bar area opens the search page, and typing sends the list route with
        // student_key set to the typed text.
        d.tap("right_layout");
        assertEquals(SearchSuppleActivity.class, d.current().getClass());
        d.type("fairy_search_edit", "张雨");
        untilShown(d, "张雨桐");
        assertTrue(sent(LIST).body.contains("\"student_key\":\"张雨\""));
        // Only the result list is read, so a match elsewhere on the screen cannot pass the check.
        assertTrue(textOf(d.find("searchResultList")).contains("张雨桐"));
        d.tap("张雨桐");
        assertEquals(LessonStudentActivity.class, d.current().getClass());
        untilShown(d, "张雨桐\n");
    }
}
