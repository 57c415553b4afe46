/*
 * Checks GloryActivity, which shows the lesson's uploaded pictures to the class. The first test
 * seeds two notes pictures of type 13 for lesson 3013 and starts the wall. It checks that leaving
 * is refused while the wall runs, then stops it early with the start's trace id. It ends by
 * finding a second start in the same lesson refused. The second test shows that the example wall
 * does not open when no examples are uploaded.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.teacher.interaction.enInteraction.GloryActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The notes / example wall: the lesson's uploaded pictures shown to the class, once a lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GloryTest extends InteractionTestSupport {

    @Test
    public void notesWallShowsTheNotesAndEndsEarlyOnceALesson() throws Exception {
        // Two type-13 records for lesson 3013, one picture each, give the two items the wall waits
        // for.
        restartServerWith("class_pics", "{\"org_lesson_id\": 3013, \"type\": \"13\", \"pic_url\": [\"{server}/files/img/trend-1.png\"]}",
                "{\"org_lesson_id\": 3013, \"type\": \"13\", \"pic_url\": [\"{server}/files/img/trend-2.png\"]}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "课堂笔记展播");
        d.until("the notes wall", () -> ((RecyclerView) d.find("recycler_view")).getAdapter().getItemCount() == 2);
        assertEquals(GloryActivity.class, d.current().getClass());
        assertEquals("笔记上墙", ((TextView) d.find("tv_title")).getText().toString());

        d.tap("开始");
        d.until("the wall on", () -> d.shows("提前结束"));
        StandInServer.Request start = lastRequest("POST /interaction/assistant-teacher/prise-show/start");
        // The start carries the lesson and type 13 in its query.
        assertEquals("teach_lesson_id=3013&type=13", start.query);
        String trace = start.headers.get("Interaction-trace-id");
        d.tap("left_image_ly");
        assertEquals("请先结束当前的互动", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the next assert proves the back press raised it, not the
        // earlier tap.
        ShadowToast.reset();
        d.back();
        assertEquals("请先结束当前的互动", ShadowToast.getTextOfLatestToast());
        // The stop sends the trace id of the last handled poll, so a poll must have come in first.
        d.until("a poll since the start handled", () -> polledTraceId(d.current()) != null);
        assertEquals(GloryActivity.class, d.current().getClass());
        d.tap("提前结束");
        d.until("the stop's countdown", () -> ((TextView) d.find("start_action")).getText().toString().startsWith("Stop（"));
        assertEquals(trace, lastRequest("POST /interaction/assistant-teacher/stop").headers.get("Interaction-trace-id"));
        d.on(DynamicInteractionActivity.class);

        pick(d, "课堂笔记展播");
        // Opening the wall a second time in the same lesson only shows a toast and stays on the
        // menu.
        d.untilToast("每节课只能发起一次噢");
        assertEquals(DynamicInteractionActivity.class, d.current().getClass());
    }

    @Test
    public void theExampleWallNeedsUploadedExamples() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "优秀例题展播");
        // No example pictures are seeded, so the example wall shows a toast and does not open.
        d.untilToast("请先上传优秀例题");
        assertEquals(DynamicInteractionActivity.class, d.current().getClass());
    }
}
