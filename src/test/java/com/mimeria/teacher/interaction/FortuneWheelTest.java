package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        d.tap("iv_single");
        d.tap("btn_start");
        StandInServer.Request start = lastRequest("POST /interaction/assistant-teacher/lucky-spin/start");
        assertEquals("teach_lesson_id=3013&type=18&range=1", start.query);
        assertEquals("抽取中", text(d, "tv_award_status"));
        d.back();
        assertEquals("请先结束当前进行中的互动再返回", ShadowToast.getTextOfLatestToast());

        d.settle(5000); // the wheel polls every 5 s; the stop sends the trace id of the last poll
        d.tap("btn_start");
        assertEquals(start.headers.get("Interaction-trace-id"),
                lastRequest("POST /interaction/assistant-teacher/stop").headers.get("Interaction-trace-id"));
        String prize = "";
        for (int i = 0; i < 16 && prize.isEmpty(); i++) {
            d.settle(500);
            for (StandInServer.Request r : StandInServer.requests()) {
                if (r.path.equals("/interaction/assistant-teacher/process") && r.response != null) {
                    String answer = JsonParser.parseString(r.response).getAsJsonObject().getAsJsonObject("data")
                            .getAsJsonObject("lucky_spin").get("winner_prize").getAsString();
                    if (!answer.isEmpty()) prize = answer;
                }
            }
        }
        assertFalse("the server never answered a prize", prize.isEmpty());
        d.settle(500);
        assertEquals(prize, text(d, "tv_award_status"));
        d.settle(3500);
        assertEquals("启动", text(d, "btn_start"));
        d.back();
        assertEquals(false, d.current() instanceof FortuneWheelActivity);
    }
}
