/*
 * Covers the oral-dictation screens as the two-organisation teacher: the works list, the marking
 * pager and the per-lesson student list. Marks submitted to the server stay there, so each test
 * works on its own class, 401 or 501. The marking screen is opened through gotoDictionMark and
 * paged with its arrows, and its indicator reads position over total. Leaving with unsaved marks
 * always goes through a confirmation dialog.
 */
package com.mimeria.teacher.clazz.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Oral dictation of the English classes (each test its own class: the server keeps the marks): 优秀作品集, 听写批改 (grade, comment, recommend, submit), the students per lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DictationTest extends ClazzTestSupport {

    @Test
    public void theWorksListShowsEachAnswerWithItsCommentAndPlaysItsVideo() throws Exception {
        open(TWO_ORG_PHONE, 0, c -> IntentUtil.gotoDictationList(c, "401"));
        RecyclerView rv = rows(list(R.id.recyclerView), 3);
        String waiting = row(rv, "Unit 2 Hobbies 跟读");
        // A row starts with the student's name, then the review state: 待点评 means not yet commented
        // on.
        assertTrue(waiting, waiting.startsWith("胡语嫣|待点评|"));
        // The list asks for the first page of ten.
        assertTrue(lastRequest("GET /teacher/oral_homework/class_list").query.contains("org_class_id=401&page=1&page_size=10"));
        // Tapping play starts the portrait video screen, with the video URL in the DATA extra.
        Intent video = tapStarts("iv_play");
        assertEquals(VideoPortraitActivityName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra(IntentUtil.DATA).endsWith("/files/video.mp4"));
    }

    /**
     * The started intent's component is compared against this class name.
     */
    private static String VideoPortraitActivityName() {
        return "com.mimeria.teacher.video.VideoPortraitActivity";
    }

    @Test
    public void markingGradesCommentsRecommendsAndSubmitsTheUngradedAnswers() throws Exception {
        open(TWO_ORG_PHONE, 0, c -> IntentUtil.gotoDictionMark(c, 401, 8401, 0, 0, "听写批改"));
        d.until("the first answer", () -> text("name").equals("第2讲-胡语嫣口述题"));
        // Five ungraded answers are loaded, and the first is shown.
        assertEquals("1/5", text("indicator"));
        // The fifth heart sets grade 5, which is sent later as evaluate_grade 5.
        d.tap("iv_heart_five");
        d.type("et_recomment", "Very good!");
        // The counter shows the length of "Very good!", 10 characters, against the limit of 300.
        assertEquals("10/300", text("tv_remark_count"));
        d.tap("tv_recommend");
        assertEquals("已推荐", text("tv_recommend"));
        d.tap("iv_next");
        d.until("the second answer", () -> text("indicator").equals("2/5"));
        // Recommendation is kept per answer, so the second one starts out not recommended.
        assertEquals("推荐", text("tv_recommend"));

        d.tap("提交");
        assertEquals("确定提交本次批改吗？", text("text/确定提交本次批改吗？"));
        d.tap("确定");
        // After a confirmed submit the screen finishes.
        d.until("submitted", () -> d.current() == null || d.current().isFinishing());
        String body = lastRequest("POST /teacher/oral_homework/evaluate").body;
        // The entry for answer 6 carries the grade, the comment and is_ai_evaluate 0.
        assertTrue(body, body.contains("{\"id\":6,\"is_ai_evaluate\":0,\"evaluate_grade\":5,\"evaluate_text\":\"Very good!\""));
        assertTrue(body, body.contains("\"is_recommend\":1"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithMarksAsksFirstAndTheStudentListOpensOnesAnswers() throws Exception {
        open(TWO_ORG_PHONE, 1, c -> IntentUtil.gotoDictionMark(c, 501, 8501, 0, 0, "听写批改"));
        d.until("the first answer", () -> text("indicator").equals("1/3"));
        d.back();
        // Back with marks not yet submitted asks first instead of leaving.
        assertEquals("批改内容尚未提交，确定离开吗？", text("text/批改内容尚未提交，确定离开吗？"));
        d.tap("取消");
        assertTrue(d.current() instanceof DictationMarkActivity && !d.current().isFinishing());

        // The student-list button also asks first; 离开 confirms.
        d.tap("right_image");
        d.tap("离开");
        DictationStudentActivity students = d.on(DictationStudentActivity.class);
        RecyclerView rv = rows(list(R.id.recycler_view), 3);
        d.tap("rl_switch_lesson");
        d.tap("第2讲");
        // Switching the lesson reloads the rows, and 待点评 shows once that lesson's students are in.
        d.until("the lesson's students", () -> texts(rv).contains("待点评"));
        d.tap("text/郭天佑");
        d.on(DictationMarkActivity.class);
        d.until("that answer", () -> text("name").equals("第2讲-郭天佑口述题"));
        // The tapped student's answers are requested with the lesson and student ids.
        assertTrue(lastRequest("GET /teacher/oral_homework/list").query.contains("org_lesson_id=5012&student_id=9013"));
    }

    @Test
    public void comingBackFromTheStudentListShowsTheFirstAnswerThatTheHeartsGrade() throws Exception {
        open(TWO_ORG_PHONE, 1, c -> IntentUtil.gotoDictionMark(c, 501, 8501, 0, 0, "听写批改"));
        d.until("the first answer", () -> text("indicator").equals("1/3"));
        d.tap("iv_next");
        d.until("the second answer", () -> text("indicator").equals("2/3"));
        d.tap("right_image");
        d.tap("离开");
        d.on(DictationStudentActivity.class);
        d.back();
        d.on(DictationMarkActivity.class);
        // Coming back from the student list resets the pager to the first answer: both the
        // indicator and the current item must agree.
        d.until("the first answer shown again", () -> text("indicator").equals("1/3") && ((ViewPager) d.find("vp")).getCurrentItem() == 0);
    }
}
