/*
 * Checks FortuneWheelActivity through one full spin. The wheel is started for a single student, a
 * back press is refused while it runs, the teacher stops it, and the prize is read from the
 * server's progress answer. The screen polls the progress endpoint every 5 s, so the test times
 * its start just after a poll and waits for a handled poll before stopping. The stop must reuse
 * the trace id sent with the start.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.wheel.FortuneWheelActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The lucky wheel: spun for one student or all, stopped by the teacher, its prize shown from the progress poll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FortuneWheelTest extends InteractionTestSupport {

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void wheelSpinsForOneStudentStopsAndShowsThePrize() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "大转盘");
        assertEquals(FortuneWheelActivity.class, d.current().getClass());
        assertEquals("待抽取", text(d, "tv_award_status"));
        // a poll answered after the start would find no interaction running and close the wheel:
        // start just after one, the next comes 5 s later
        StandInServer.clearRequests();
        d.until("a poll of the wheel", () -> answered("GET /interaction/assistant-teacher/process"));
        d.tap("iv_single");
        // Tapping iv_single sets the range to one student, which is sent as range=1 with type 18.
        d.tap("btn_start");
        d.until("the spin", () -> text(d, "tv_award_status").equals("抽取中"));
        StandInServer.Request start = lastRequest("POST /interaction/assistant-teacher/lucky-spin/start");
        assertEquals("teach_lesson_id=3013&type=18&range=1", start.query);
        d.back();
        // A running wheel blocks leaving with a toast.
        assertEquals("请先结束当前进行中的互动再返回", ShadowToast.getTextOfLatestToast());

        StandInServer.clearRequests();
        // the wheel polls every 5 s; the stop sends the trace id of the last poll
        d.until("a poll since the start handled", () -> polledTraceId(d.current()) != null);
        d.tap("btn_start");
        d.until("the stop sent", () -> lastRequest("POST /interaction/assistant-teacher/stop") != null);
        assertEquals(start.headers.get("Interaction-trace-id"),
                lastRequest("POST /interaction/assistant-teacher/stop").headers.get("Interaction-trace-id"));
        // A one-element array is used because the lambda below can only write through an
        // effectively final variable.
        String[] prize = {""};
        d.until("the server to answer a prize", () -> {
            // Scans every recorded poll and keeps the last non-empty winner_prize, so polls
            // answered with an empty prize do not end the wait.
            for (StandInServer.Request r : StandInServer.requests()) {
                if (r.path.equals("/interaction/assistant-teacher/process") && r.response != null) {
                    String answer = JsonParser.parseString(r.response).getAsJsonObject().getAsJsonObject("data")
                            .getAsJsonObject("lucky_spin").get("winner_prize").getAsString();
                    if (!answer.isEmpty()) prize[0] = answer;
                }
            }
            return !prize[0].isEmpty();
        });
        d.until("the prize shown", () -> text(d, "tv_award_status").equals(prize[0]));
        // Once the prize is shown, the start button reads start again, and the next back press
        // leaves the wheel.
        d.until("the wheel ready again", () -> text(d, "btn_start").equals("启动"));
        d.back();
        assertEquals(false, d.current() instanceof FortuneWheelActivity);
    }
}
