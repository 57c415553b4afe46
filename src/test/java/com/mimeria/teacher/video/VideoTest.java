/*
 * Drives the app's video screens under Robolectric and checks them against what StandInServer
 * records. A three-item playlist is played to its end and replayed from the menu. A preview
 * video's watch is posted to the lesson-prepare endpoint. Two players are given sources they
 * cannot open, and the study-TV list marks a row done after its video is reported. Tests that need
 * a session sign in and start MainActivity through the shared AppDriver, then open the screen
 * under test through IntentUtil or Robolectric.buildActivity. The waits use until, so that
 * asynchronous playback and network callbacks finish before assertions read the screen or
 * lastRequest.
 */
package com.mimeria.teacher.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.SimulationVideoBean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The players (ijkplayer's stand-in prepares, starts and completes at once, or reports a source it
 * cannot open, a missing local file or an address the server answers 404, as an error), the video
 * list with its playlist drawer and the study-TV list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTest extends AppTestSupport {

    /**
     * Builds a playlist entry whose video and thumbnail are both served from StandInServer's files
     * path. For example, video(name, "video.mp4") gives the URL url() + "/files/video.mp4".
     */
    private static SimulationVideoBean video(String name, String file) {
        SimulationVideoBean v = new SimulationVideoBean();
        v.setName(name);
        v.setUrl(StandInServer.url() + "/files/" + file);
        v.setThumbUrl(StandInServer.url() + "/files/img/banner-1.png");
        return v;
    }

    /** Whether the player's list marks the video at that position as the one playing. */
    private static boolean playing(RecyclerView menu, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws rather than returning false; callers only pass positions they expect on screen.
        // The selected state of the row's title view is what marks it as playing.
        return menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_video_title).isSelected();
    }

    @Test
    public void videoListPlaysThroughItsPlaylist() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        List<SimulationVideoBean> videos = new ArrayList<>();
        videos.add(video("例题一", "video.mp4"));
        videos.add(video("例题二", "simulation-1.mp4"));
        videos.add(video("例题三", "simulation-2.mp4"));
        // Opens the list from the running main activity with the three entries in order, so
        // positions 0, 1 and 2 are the first, second and third titles.
        IntentUtil.gotoVideoListActivity(d.current(), "讲解视频", videos);
        d.on(VideoListActivity.class);
        // Waiting for the second title shows the adapter has bound the passed list before the
        // recycler view is looked up by its id name.
        d.find("例题二");
        RecyclerView list = (RecyclerView) d.find("video_recycle_view");
        // Playback starts at position 0. The wait below only succeeds once the player has advanced
        // through positions 1 and 2 and shows the replay layout, so each completion must move on
        // to the next entry.
        list.getChildAt(0).findViewById(R.id.video_button).performClick();
        d.until("the replay button after the last video, its row selected", () -> d.current().findViewById(R.id.ll_replay).isShown()
                && playing(d.current().findViewById(R.id.rv_video_list), 2));

        // The player's drawer list holds the same three entries. Tapping tv_menu opens it and
        // clicking position 0 restarts from the top, so the second wait again needs playback to
        // reach position 2.
        RecyclerView menu = d.current().findViewById(R.id.rv_video_list);
        assertEquals(3, menu.getAdapter().getItemCount());
        d.tap("tv_menu");
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        d.until("the list played through again", () -> playing(menu, 2));
    }

    @Test
    public void previewVideoReportsOnceWatchedAndThenLeavesFreely() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // The bean carries org_lesson_id 3013 and step_no 16, which must appear verbatim in the
        // posted JSON. Type, video_status and button_type are the values this scenario uses.
        VideoBean bean = new VideoBean(StandInServer.url() + "/files/video.mp4");
        bean.setType(1);
        bean.setVideo_status(0);
        bean.setOrg_lesson_id(3013);
        bean.setStep_no(16);
        bean.setButton_type(2);
        Intent intent = new Intent(app(), VideoActivity.class).putExtra(IntentUtil.DATA, bean);
        // setup() runs create, start and resume, so the player is already preparing its source
        // when the wait begins.
        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        driver().until("the watched video reported", () -> lastRequest("POST /v1/class/auth/teacher/org-class/lesson/prepare") != null);
        StandInServer.Request report = lastRequest("POST /v1/class/auth/teacher/org-class/lesson/prepare");
        // The body doubles as the failure message, so a mismatch prints what was actually sent.
        assertTrue(report.body, report.body.contains("\"org_lesson_id\":3013") && report.body.contains("\"step_no\":16"));
        // Back is pressed only after the report has been seen; the activity is then expected to
        // finish directly, with no prompt.
        player.get().onBackPressed();
        assertTrue("a watched video leaves without asking", player.get().isFinishing());
    }

    @Test
    public void playersCloseOnASourceTheyCannotOpen() {
        // A missing local path goes to the full-screen player and a server path with no file goes
        // to the portrait one. The portrait activity takes its source as a plain string extra, not
        // a VideoBean.
        ActivityController<VideoActivity> full = Robolectric.buildActivity(VideoActivity.class,
                new Intent(app(), VideoActivity.class).putExtra(IntentUtil.DATA, new VideoBean("/sdcard/none.mp4"))).setup();
        ActivityController<VideoPortraitActivity> portrait = Robolectric.buildActivity(VideoPortraitActivity.class,
                new Intent(app(), VideoPortraitActivity.class).putExtra(IntentUtil.DATA, StandInServer.url() + "/files/none.mp4")).setup();
        // Both activities are polled in one wait because each player reports its error
        // asynchronously.
        driver().until("both players closed", () -> full.get().isFinishing() && portrait.get().isFinishing());
    }

    @Test
    public void studyTvListPlaysAndReportsAnUnwatchedVideo() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // 3012 is the lesson id handed to the study-TV list; its rows come from the server's
        // response.
        IntentUtil.gotoPreviewTvList(d.current(), 3012);
        d.until("the videos", () -> d.shows("第2讲 知识导入"));
        assertEquals(StudyTvActivity.class, d.current().getClass());
        View row = d.find("第2讲 知识导入");
        // Before playing, the row's button shows the unwatched label.
        assertEquals("看视频", ((TextView) row.findViewById(R.id.video_button)).getText().toString());
        d.tap("第2讲 知识导入");
        // Tapping the row opens the player, which posts the preview-tv prepare request; its body
        // must carry video_id 3 for that row.
        d.until("the video reported", () -> lastRequest("POST /v1/teacher/auth/org-class/lesson/preview-tv/prepare") != null);
        assertEquals(VideoActivity.class, d.current().getClass());
        assertTrue(lastRequest("POST /v1/teacher/auth/org-class/lesson/preview-tv/prepare").body.contains("\"video_id\":3"));
        // After going back, the list must refresh, so the wait reads the row's button again until
        // it shows the done label.
        d.back();
        d.until("the video done", () -> ((TextView) d.find("第2讲 知识导入").findViewById(R.id.video_button)).getText().toString().equals("已完成"));
        assertEquals(StudyTvActivity.class, d.current().getClass());
    }
}
