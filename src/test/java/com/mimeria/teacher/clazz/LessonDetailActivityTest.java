/*
 * Covers the lesson detail screen and the step pages it leads to. Each test opens a lesson of
 * class 301, 303 or 501 and taps steps by their text. Steps that start outside pages are caught
 * with tapStarts and their intent extras are checked. Steps that open screens inside the app are
 * followed with d.on. Several tests check that a step reports progress with a POST to the prepare
 * endpoint. After going back, the detail list must then show the step as 已完成. Steps lower in the
 * list are scrolled or laid out first with scrollSteps or rows, so their views exist to be tapped.
 */
package com.mimeria.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;


import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.coach.CoachDialogFragment;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.prepare.CourseWareActivity;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** 讲次详情 and the prepare steps it opens: 看讲解, 播课件 (课件卡片), 做讲义, 过教案, 模拟课, 标准教案, 导学Tv, the courseware tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonDetailActivityTest extends ClazzTestSupport {

    /**
     * Defaults to class 301, the class of the one-organisation teacher.
     */
    private LessonDetailActivity openLesson(String orgLessonId) throws Exception {
        return openLesson(orgLessonId, "301");
    }

    /**
     * Waits for the 看讲解 step, so the step list is loaded before any test taps it.
     */
    private LessonDetailActivity openLesson(String orgLessonId, String classId) throws Exception {
        open(c -> IntentUtil.gotoLessonDetailActivity(c, orgLessonId, classId));
        LessonDetailActivity a = d.on(LessonDetailActivity.class);
        d.until("the steps", () -> d.shows("text/看讲解"));
        return a;
    }

    @Test
    public void showsTheLessonAndItsStepsAndTheCoursewareTip() throws Exception {
        openLesson("3013");
        assertEquals("第3讲 图形的周长", text("lesson_name"));
        assertEquals("三年级数学思维A班", text("class_name"));
        assertEquals("课件未下载", text("ai_finish_download"));
        // header() matches the name ignoring case, so only the header's presence is checked, not
        // how the app spells it.
        assertNotNull(header(lastRequest("GET /v1/class/auth/teacher/org-class/lesson/detail"), "T-epg-Validate-Token"));

        // Opens the CoachDialogFragment tip. Tapping 知道啦 dismisses it, and dialog() then finds no
        // such fragment.
        d.tap("warring_content");
        assertNotNull(dialog(CoachDialogFragment.class));
        assertEquals("课件状态说明", text("tv_title"));
        d.tap("知道啦");
        assertEquals(null, dialog(CoachDialogFragment.class));
    }

    @Test
    public void seeExplanationShowsTheVideosWatchedStateAndTheLiveGate() throws Exception {
        openLesson("3012");
        d.tap("text/看讲解");
        SeeExplanationActivity see = d.on(SeeExplanationActivity.class);
        d.until("the rows", () -> text("open_prepare_video").equals("看视频"));
        assertEquals("第2讲 讲解直播", text("live_video_name"));
        // This lesson has no AI video, so that row is hidden.
        assertEquals(View.GONE, see.findViewById(R.id.ai_video_ly).getVisibility());

        Intent video = tapStarts("open_prepare_video");
        VideoBean bean = (VideoBean) video.getSerializableExtra(IntentUtil.DATA);
        // The video carries step 16, the same step number the live report below sends.
        assertEquals(16, bean.getStep_no());
        assertEquals(3012, bean.getOrg_lesson_id());

        // the live of a past lesson opens; reported, the explanation counts as watched
        H5Bean live = (H5Bean) tapStarts("open_live_video").getSerializableExtra(IntentUtil.DATA);
        assertTrue(live.getDataUrl().endsWith("/files/video.mp4"));
        // The report can arrive after the page starts, so the test waits for it instead of reading
        // it at once.
        d.until("the report", () -> lastRequest("POST /v1/class/auth/teacher/org-class/lesson/prepare") != null);
        assertTrue(lastRequest("POST /v1/class/auth/teacher/org-class/lesson/prepare").body.contains("\"step_no\":16"));
        // Reopening 看讲解 loads the rows again, which must now show the video as 已完成.
        d.back();
        d.on(LessonDetailActivity.class);
        d.tap("text/看讲解");
        d.until("watched", () -> d.current() instanceof SeeExplanationActivity && text("open_prepare_video").equals("已完成"));
    }

    @Test
    public void theLiveOfALaterLessonIsNotOpenYet() throws Exception {
        openLesson("3014");
        d.tap("text/看讲解");
        d.on(SeeExplanationActivity.class);
        d.until("the rows", () -> text("live_video_name").equals("第4讲 讲解直播"));
        // tapStarts returns null because nothing is started within its 2 s; the toast explains
        // why.
        assertEquals(null, tapStarts("open_live_video"));
        assertEquals("还未到直播时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachStepOpensItsPage() throws Exception {
        openLesson("3013");
        H5Bean handouts = (H5Bean) tapStarts("text/做讲义").getSerializableExtra(IntentUtil.DATA);
        assertEquals("18", handouts.getPage_type());
        // The handout page carries the lesson's assignment id, which is distinct from the org
        // lesson id.
        assertEquals("A3013", handouts.getAssignment_id());
        H5Bean outline = (H5Bean) tapStarts("text/过教案").getSerializableExtra(IntentUtil.DATA);
        assertEquals("5006", outline.getPage_type());
        assertEquals("3013", outline.getOrg_lesson_id());

        d.tap("text/播课件");
        CourseWareActivity card = d.on(CourseWareActivity.class);
        // The card and the report can come in either order, so both are awaited together.
        d.until("the card and its report", () -> text("tv_course_target").equals("掌握本讲知识点")
                && lastRequest("POST /v1/class/auth/teacher/org-class/lesson/prepare") != null);
        assertTrue(lastRequest("POST /v1/class/auth/teacher/org-class/lesson/prepare").body.contains("\"button_type\":4"));
        H5Bean courseware = (H5Bean) tapStarts("view_course_ware").getSerializableExtra(IntentUtil.DATA);
        assertEquals("12", courseware.getPage_type());
        // lesson_id "53013" is the lesson's own id, not the org lesson id 3013.
        assertEquals("53013", courseware.getLesson_id());
        d.back();
        d.on(LessonDetailActivity.class);
        // row() throws if no laid-out row holds 播课件, so the list must have refreshed and still
        // show that step.
        d.until("播课件 done", () -> row(list(R.id.recyclerView), "播课件").contains("已完成"));
    }

    @Test
    public void theReplayOfAFinishedLessonListsItsRecordsAndALaterOneSaysWhen() throws Exception {
        openLesson("3013");
        // Lesson 3013 has not ended: the step only shows a toast and the screen stays put.
        tapStep("课堂回放");
        assertEquals("下课后才有课堂回放", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof LessonDetailActivity);

        // Starts a second detail screen from the current one, then waits until the driver is on it
        // with lesson 2.
        IntentUtil.gotoLessonDetailActivity(d.current(), "3012", "301");
        d.until("the other lesson", () -> d.current() instanceof LessonDetailActivity && text("lesson_name").startsWith("第2讲"));
        tapStep("课堂回放");
        VdRecordListActivity records = d.on(VdRecordListActivity.class);
        RecyclerView rv = rows(list(R.id.video_recycle_view), 1);
        // texts() joins visible, non-empty TextView texts with '|', so the row ends in '|'.
        assertEquals("三年级数学思维A班|课堂回放1|播放|", texts(rv.getChildAt(0)));
        VideoBean video = (VideoBean) tapStarts("video_button").getSerializableExtra(IntentUtil.DATA);
        assertTrue(video.getVideoUrl().endsWith("/files/video.mp4"));
    }


    @Test
    public void theSimulationStepScansTheRoomUnlessItIsOnlineThenOpensTheMill() throws Exception {
        // CAMERA is granted before the lesson opens. The first 模拟课 tap is then expected to start
        // the scan page carrying a QRLessonBean.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        openLesson("3036", "303");
        scrollSteps();
        QRLessonBean scan = (QRLessonBean) tapStarts("text/模拟课").getSerializableExtra(IntentUtil.DATA);
        assertEquals(3036, scan.getApp_teach_lesson_id());
        assertEquals(303, scan.getClass_id());

        // the room's device scanned and confirmed (the QR login), its socket is online
        String code = asTheApp("v1/class/auth/api-lesson/action/tutorAppScanQrCode", "{\"deviceId\":\"D9\",\"postId\":\"p1\"}")
                .getAsJsonObject("data").get("confirmCode").getAsString();
        asTheApp("v1/class/auth/api-lesson/action/tutorAppConfirmQrLogin", "{\"confirmCode\":\"" + code + "\"}");

        // With D9 online, the same step now opens SimulationClassActivity instead of the scanner.
        d.tap("text/模拟课");
        SimulationClassActivity mill = d.on(SimulationClassActivity.class);
        d.until("the mill card", () -> text("lesson_name").equals("第6讲 应用题综合"));
        assertEquals("0次", text("moke_times"));
        // The query carries the room and device of the scanned D9.
        assertTrue(lastRequest("GET /v1/class/auth/teacher/simulation/lesson/detail").query.contains("room_id=room-D9&device_id=D9"));
        H5Bean page = (H5Bean) tapStarts("class_open").getSerializableExtra(IntentUtil.DATA);
        assertEquals("80001", page.getPage_type());
        assertEquals("px-3036-1001", page.getToken());
        // The simulation screen finishes itself once it has started the class page.
        assertTrue(mill.isFinishing());
    }

    /**
     * Scrolls to the last step and lets the screen settle, so steps near the end are laid out and
     * can be found by text.
     */
    private void scrollSteps() {
        RecyclerView rv = list(R.id.recyclerView);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        d.settle(200);
    }

    /** Scrolls the step list to its end and taps the step of that name. */
    private void tapStep(String name) {
        scrollSteps();
        d.tap("text/" + name);
    }

    @Test
    public void aLessonWithSimulationVideosAPlanAndStudyTvOpensEach() throws Exception {
        // lesson 5014 of 启明学堂朝阳校区 holds them in the shipped data
        open(TWO_ORG_PHONE, 1, c -> IntentUtil.gotoLessonDetailActivity(c, "5014", "501"));
        d.on(LessonDetailActivity.class);
        d.until("the steps", () -> d.shows("text/看讲解"));
        // Lays out at least 12 rows; this is repeated before each tap, laying the whole list out
        // again.
        rows(list(R.id.recyclerView), 12);
        Intent videos = tapStarts("text/模拟课");
        // The video step hands over 2 urls in one list extra.
        assertEquals(2, ((java.util.List<?>) videos.getSerializableExtra(IntentUtil.KEY_URLS)).size());
        rows(list(R.id.recyclerView), 12);
        Intent pdf = tapStarts("text/标准教案");
        assertEquals("标准教案", pdf.getStringExtra("name"));
        assertTrue(pdf.getStringExtra(IntentUtil.URL).endsWith("/files/courseware.pdf"));
        rows(list(R.id.recyclerView), 12);
        Intent tv = tapStarts("text/导学Tv视频");
        // A missing extra reads as the default 0 and fails the assertion.
        assertEquals(5014, tv.getIntExtra(IntentUtil.KEY_ORG_LESSON_ID, 0));
    }
}
