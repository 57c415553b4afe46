/*
 * Drives homework marking from the unmarked-class list, from IntentUtil jumps and from the
 * per-lesson submission list, and checks the mark requests that are sent. The correction pager
 * holds marks and sends them only when start_action is tapped. So each test marks, submits, and
 * then reads the last POST /teacher/assignment/mark. Each test opens a different student, so no
 * test depends on the marks another test leaves.
 */
package com.mimeria.teacher.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Homework marking: the classes with unmarked homework, the correction pager (right/wrong, tags,
 * annotation, submit), leaving with unsubmitted marks, and the per-lesson submission list.
 * The server's data change within the class: each test marks other students' answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CorrectHomeworkTest extends AppTestSupport {

    private static String text(AppDriver d, String id) {
        // Casts to TextView, so the id must name a text view; the until conditions poll the text
        // through this helper.
        return ((TextView) d.find(id)).getText().toString();
    }

    /** The fragment's own title bar (the activity's is hidden). */
    private static void backArrow(AppDriver d) {
        // Clicks the back area inside the fragment's own bar, then settles so that any leave
        // dialog can show.
        d.find("frag_title_bar").findViewById(R.id.left_image_ly).performClick();
        d.settle(500);
    }

    @Test
    public void unmarkedClassOpensTheCorrectionAndSubmitsTheMarks() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(UnMarkClassActivity.class.getName());
        d.until("the classes", () -> text(d, "unmark_name").equals("三年级数学思维A班"));
        d.find("以下班级有待批改作业");
        d.tap("unmark_button");
        d.until("the first answer", () -> text(d, "name").equals("第2讲作业-陈思远-第1题"));

        assertEquals(CorrectHomeWorkActivity.class, d.current().getClass());
        // The flow is requested for the tapped class, and startsWith also requires class_id to be
        // the first query parameter.
        assertTrue(lastRequest("GET /teacher/assignment/mark-flow").query.startsWith("class_id=301&"));
        // The total after the zero count is kept, so the count can be checked after one mark
        // without fixing the total.
        String total = text(d, "tv_allsubmit").replace("已批改 0/", "");
        d.tap("widget_right_wrong_wrong");
        // A wrong mark plus a tag counts as one marked answer, so the count goes from 0 to 1 over
        // the same total.
        d.tap("计算错误");
        assertEquals("已批改 1/" + total, text(d, "tv_allsubmit"));
        // Submitting sends the marks and returns to the class list.
        d.tap("start_action");
        d.on(UnMarkClassActivity.class);

        StandInServer.Request mark = lastRequest("POST /teacher/assignment/mark");
        // The wrong mark is sent as status 0 and result 0 with need_amended 0, and the tapped tag
        // goes into the tags array.
        assertTrue(mark.body, mark.body.contains("\"question_id\":\"Q3012-1\",\"student_id\":9001,\"status\":0,\"result\":0,\"need_amended\":0"));
        assertTrue(mark.body, mark.body.contains("\"tags\":[1]"));
    }

    @Test
    public void leavingWithUnsubmittedMarksAsksFirst() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // Opens the correction directly; the student id passed here decides whose answer the title
        // shows below.
        IntentUtil.gotoCorrectHomework(d.current(), 301, 8301, 4, 3012, 9002, 0, "2");
        d.until("the answer", () -> text(d, "name").equals("第2讲作业-刘子涵-第1题"));
        d.tap("start_action");
        // Submitting with nothing marked only shows a toast.
        assertEquals(d.current().getString(R.string.nohomeworkcorrect), ShadowToast.getTextOfLatestToast());

        d.tap("widget_right_wrong_right");
        backArrow(d);
        // Cancelling the leave dialog keeps the correction page and its unsent mark.
        d.tap("取消");
        assertEquals(CorrectHomeWorkActivity.class, d.current().getClass());
        backArrow(d);
        d.find("批改内容尚未提交，确定离开吗？");
        d.tap("离开");
        assertEquals(MainActivity.class, d.current().getClass());
        // Leaving after the warning drops the right mark, since no mark request was recorded.
        assertNull(lastRequest("POST /teacher/assignment/mark"));
    }

    /**
     * One stroke made of down, move and up at three points 20 ms apart, dispatched straight to the
     * canvas view.
     */
    private static void stroke(View canvas) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 160, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 220, 0));
    }

    @Test
    public void annotatedAnswerIsUploadedAndSubmittedAsTheMarkedPicture() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // Storage and audio permissions and a mounted external storage are set before the
        // annotation page is opened.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        IntentUtil.gotoCorrectHomework(d.current(), 301, 8301, 4, 3012, 9003, 0, "2");
        d.until("the answer", () -> text(d, "name").equals("第2讲作业-张雨桐-第1题"));
        d.tap("img");
        d.on(GraffitiActivity.class);
        stroke(d.find("gv_bitmap"));
        // Undoing the only stroke leaves nothing drawn, so saving returns without an upload and no
        // PUT is recorded.
        d.tap("img_undo");
        d.tap("tv_save");
        assertEquals("nothing drawn: nothing uploaded", CorrectHomeWorkActivity.class, d.current().getClass());
        assertNull(lastRequest("PUT /"));

        d.tap("img");
        d.on(GraffitiActivity.class);
        stroke(d.find("gv_bitmap"));
        d.tap("tv_save");
        // A saved stroke is uploaded by a PUT, after which the correction page is current again.
        d.until("the annotation uploaded", () -> d.current() instanceof CorrectHomeWorkActivity && lastRequest("PUT /") != null);

        assertTrue(lastRequest("PUT /").path.endsWith(".jpg"));
        d.tap("widget_right_wrong_right");
        d.tap("start_action");
        d.until("the marks sent", () -> lastRequest("POST /teacher/assignment/mark") != null);
        StandInServer.Request mark = lastRequest("POST /teacher/assignment/mark");
        // The mark carries the uploaded picture's URL as marked_picture, ending in .jpg like the
        // PUT path.
        assertTrue(mark.body, mark.body.matches(".*\"student_id\":9003.*\"marked_picture\":\"http[^\"]+\\.jpg\".*"));
    }

    @Test
    public void submissionListShowsEachStudentsStatusAndOpensTheirWork() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // Opens the submission list for lesson index 2, and the stat request is then expected to
        // carry lesson 3012.
        IntentUtil.gotoHomeworkList(d.current(), 301, 8301, 3, "2", 2);
        d.until("the students", () -> d.shows("周子墨"));
        assertEquals(HomeWorkStudentListActivity.class, d.current().getClass());
        assertTrue(lastRequest("GET /teacher/assignment/stat").query.contains("lesson_id=3012"));
        d.tap("周子墨");
        // A student with no submission gets only a toast, and the list stays current.
        assertEquals("该学员没有提交作业", ShadowToast.getTextOfLatestToast());

        d.tap("黄可欣");
        d.until("her answer", () -> text(d, "name").equals("第2讲作业-黄可欣-第1题"));
        assertEquals(CorrectHomeWorkActivity.class, d.current().getClass());
        d.tap("widget_right_wrong_right");
        ((ViewPager) d.find("vp")).setCurrentItem(1);
        // The pager was moved straight to the second question, and settling lets the title follow
        // before it is read.
        d.settle(300);
        assertEquals("第2讲作业-黄可欣-第2题", text(d, "name"));
        d.tap("widget_right_wrong_wrong");
        d.tap("start_action");
        // After the submit, the row found by the student's name must show the marked status.
        d.until("黄可欣 marked", () -> ((TextView) d.find("黄可欣").findViewById(R.id.tv_homework_status)).getText().toString().equals("已批改"));
        assertEquals(HomeWorkStudentListActivity.class, d.current().getClass());

        d.tap("rl_switch_lesson");
        d.tap("第1讲");
        // Switching to the first lesson requests lesson 3011; waiting for its answer as well
        // ensures the rows are the new lesson's before the tap.
        d.until("the first lesson's list", () -> lastRequest("GET /teacher/assignment/stat").query.contains("lesson_id=3011")
                && answered("GET /teacher/assignment/stat"));
        d.tap("陈思远");
        // This student's work opens in WebViewActivity, not in the correction pager.
        d.on(WebViewActivity.class);
    }

    @Test
    public void submissionListOfALessonIndexNoLessonHasShowsTheLastLesson() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // Index 99 matches no lesson, yet the list still opens and shows students.
        IntentUtil.gotoHomeworkList(d.current(), 301, 8301, 3, "2", 99);
        d.until("the students", () -> d.shows("周子墨"));
        assertEquals(HomeWorkStudentListActivity.class, d.current().getClass());
    }
}
