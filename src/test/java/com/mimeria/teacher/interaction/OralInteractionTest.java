/*
 * Each test signs in, opens the hub's menu through InteractionTestSupport, picks an item and
 * drives the screen by view id or shown text. It then reads back what the server recorded with
 * lastRequest to check the body, query and Interaction-trace-id header the app sent. The point
 * arithmetic in every test follows from 6 bound students and 10 lesson points. One test first
 * restarts the server with an interaction already running. The support class closes the test's
 * screens afterwards.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimeria.teacher.R;
import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.teacher.interaction.oralInstruction.InteractionActivity;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Choice, true/false and red-envelope interactions: prepared, started, polled and stopped from the
 * hub's menu. Class 301 has 6 students bound and the lesson 10 points to give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OralInteractionTest extends InteractionTestSupport {

    /**
     * Text of the view the driver finds for the id; the cast fails the test if that view is not a
     * TextView.
     */
    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /** The title of the screen's fragment (the activity's own bar is hidden). */
    private static String screenTitle(AppDriver d) {
        // Searching from base_content reaches the fragment's tv_title rather than the activity's
        // hidden one.
        return ((TextView) d.current().findViewById(R.id.base_content).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Parses a recorded request's body as a JSON object; a body that is not one throws and fails
     * the test.
     */
    private static JsonObject body(StandInServer.Request r) {
        return JsonParser.parseString(r.body).getAsJsonObject();
    }

    @Test
    public void choiceQuestionStartsPollsAndStopsWithThePolledTraceId() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "选择题");
        assertEquals(InteractionActivity.class, d.current().getClass());
        // The points arrive from the server after the screen opens, so the test waits for the 10
        // before picking anything.
        d.until("the lesson's points", () -> text(d, "tv_score_surplus").equals("10"));
        d.tap("tv_correct_choice_b");
        d.tap("tv_score_one");
        // One point for each of the 6 students costs 1 × 6 = 6, shown as -6, which leaves 10 - 6 =
        // 4.
        assertEquals("-6", text(d, "tv_score"));
        assertEquals("4", text(d, "tv_score_surplus"));
        d.tap("btn_start");
        assertEquals("请确认是否开启互动", text(d, "tv_title"));
        assertEquals("积分-6\t\t剩余4", text(d, "tv_message"));
        d.tap("tv_right");
        d.until("the live screen", () -> text(d, "tv_choice_answer").equals("B"));

        // point is the total (1 × 6 = 6) and count is the 6 bound students; the start's trace id
        // is what the stop and the event must send back.
        StandInServer.Request start = lastRequest("POST /interaction/assistant-teacher/start");
        JsonObject sent = body(start);
        assertEquals("B", sent.get("correct_ans").getAsString());
        assertEquals(6, sent.get("point").getAsInt());
        assertEquals(6, sent.get("count").getAsInt());
        assertEquals(1, sent.get("type").getAsInt());
        String trace = start.headers.get("Interaction-trace-id");
        assertNotNull(trace);

        // the live screen: the answer shown, progress polled every second, the clock running
        StandInServer.clearRequests();
        d.until("a progress poll, the clock running", () -> answered("GET /interaction/assistant-teacher/process") && !"00:00".equals(text(d, "tv_time")));
        assertEquals("0", text(d, "tv_percent"));
        // Back is refused while the interaction runs: a toast, and the live screen stays.
        d.back();
        assertEquals("请先结束当前进行中的互动再返回", ShadowToast.getTextOfLatestToast());
        assertEquals(InteractionActivity.class, d.current().getClass());

        d.tap("btn_stop");
        assertEquals("是否要结束选择题？", text(d, "tv_dialog_title"));
        d.tap("tv_dialog_positive");
        // The stop and the trace event are separate requests, so the wait covers both the
        // countdown on btn_stop and the event before either is read.
        d.until("the stop's countdown and event", () -> text(d, "btn_stop").startsWith("结束（") && lastRequest("POST /v1/interaction/trace/event") != null);
        StandInServer.Request stop = lastRequest("POST /interaction/assistant-teacher/stop");
        // The stop and the event both carry the trace id the start sent.
        assertEquals(trace, stop.headers.get("Interaction-trace-id"));
        assertEquals(3013, body(stop).get("teach_lesson_id").getAsInt());
        StandInServer.Request point = lastRequest("POST /v1/interaction/trace/event");
        assertEquals(19, body(point).get("event_type").getAsInt());
        assertEquals(trace, point.headers.get("Interaction-trace-id"));
        d.on(DynamicInteractionActivity.class);
    }

    @Test
    public void pointsMustBePickedAndFitTheLessonsPoints() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "选择题");
        d.until("the lesson's points", () -> text(d, "tv_score_surplus").equals("10"));
        d.tap("btn_start");
        assertEquals("请先选择积分", ShadowToast.getTextOfLatestToast());
        // Two points each costs 2 × 6 = 12, more than the 10 available, so the surplus shows 10 -
        // 12 = -2 and the start opens a dialog instead of sending.
        d.tap("tv_score_two");
        assertEquals("-2", text(d, "tv_score_surplus"));
        d.tap("btn_start");
        assertEquals("本次课剩余可用积分不足", text(d, "tv_dialog_title"));
        d.tap("返回");
        assertEquals(DynamicInteractionActivity.class, d.current().getClass());
        // Neither refusal sent a start request.
        assertEquals(null, lastRequest("POST /interaction/assistant-teacher/start"));
    }

    @Test
    public void trueFalseSendsFForWrong() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "判断题");
        d.until("the lesson's points", () -> text(d, "tv_score_surplus").equals("10"));
        // Tapping 错 sends correct_ans F; the live screen's title is 是非题 rather than the menu's
        // 判断题.
        d.tap("错");
        d.tap("tv_score_one");
        d.tap("btn_start");
        d.tap("tv_right");
        d.until("the live screen", () -> text(d, "tv_already").equals("已完成"));
        JsonObject sent = body(lastRequest("POST /interaction/assistant-teacher/start"));
        assertEquals("F", sent.get("correct_ans").getAsString());
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals("是非题", screenTitle(d));
    }

    /** The amount is checked when the keyboard closes (the system's call, which Robolectric never makes). */
    private static void closeKeyboard(AppDriver d) {
        // The activity's first fragment is the listener; calling its hide callback directly runs
        // the amount check, and the settle lets its toast and text updates land.
        SoftKeyBoardListener.OnSoftKeyBoardChangeListener f = (SoftKeyBoardListener.OnSoftKeyBoardChangeListener)
                ((InteractionActivity) d.current()).getSupportFragmentManager().getFragments().get(0);
        f.keyBoardHide(600);
        d.settle(300);
    }

    @Test
    public void equalRedEnvelopeCutsTheAmountToWhatThePointsAllow() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "平分红包");
        d.until("the lesson's points", () -> answered("GET /interaction/assistant-teacher/prepare"));
        // Zero points per student is refused with a toast.
        d.type("et_point", "0");
        closeKeyboard(d);
        assertEquals("每个学生至少1积分", ShadowToast.getTextOfLatestToast());
        // Two each would cost 2 × 6 = 12, more than 10, so the amount is cut to 1: spend 1 × 6 =
        // 6, with 4 left, and start stays enabled.
        d.type("et_point", "2");
        closeKeyboard(d);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(d, "et_point"));
        assertEquals("-6", text(d, "tv_spend_point"));
        assertEquals("4", text(d, "tv_surplus_point"));
        assertTrue(d.find("btn_start").isClickable());
        // Closing the keyboard again on the cut amount keeps start enabled.
        closeKeyboard(d);
        assertTrue(d.find("btn_start").isClickable());
        d.tap("btn_start");
        d.until("the live screen", () -> text(d, "tv_already").equals("已领取"));
        JsonObject sent = body(lastRequest("POST /interaction/assistant-teacher/start"));
        assertEquals(3, sent.get("type").getAsInt());
        // point is the total 1 × 6 = 6 and count the 6 students.
        assertEquals(6, sent.get("point").getAsInt());
        assertEquals(6, sent.get("count").getAsInt());
    }

    @Test
    public void luckyRedEnvelopeNeedsAPointForEachWinner() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "拼手气红包");
        d.until("the lesson's points", () -> answered("GET /interaction/assistant-teacher/prepare"));
        // 10% of 6 students is 0.6, which leaves no winner, so that option cannot be tapped.
        assertFalse("10% of 6 students is nobody", d.find("ll_number_10").isClickable());
        d.type("et_point", "3");
        closeKeyboard(d);
        // 80% of 6 is 4.8, shown as 4 winners.
        d.tap("ll_number_80");
        assertEquals("4人", ((TextView) ((ViewGroup) d.find("ll_number_80")).getChildAt(1)).getText().toString());
        // 3 points cannot give each of 4 winners one, so start is refused with a toast.
        d.tap("btn_start");
        assertEquals("每人至少1积分", ShadowToast.getTextOfLatestToast());
        // 5 points for 4 winners passes: spend -5, then point 5 and count 4 are sent.
        d.type("et_point", "5");
        closeKeyboard(d);
        assertEquals("-5", text(d, "tv_spend_point"));
        d.tap("btn_start");
        d.until("the start sent", () -> lastRequest("POST /interaction/assistant-teacher/start") != null);
        JsonObject sent = body(lastRequest("POST /interaction/assistant-teacher/start"));
        assertEquals(4, sent.get("type").getAsInt());
        assertEquals(5, sent.get("point").getAsInt());
        assertEquals(4, sent.get("count").getAsInt());
        assertEquals("拼手气红包", screenTitle(d));
    }

    @Test
    public void startIsRefusedWhileAnotherInteractionRuns() throws Exception {
        // A record with status 1 on lesson 3013 makes the server refuse the start; the app shows
        // the refusal as a toast and returns to the menu.
        restartServerWith("interactions", "{\"user_id\": 1001, \"teach_lesson_id\": 3013, \"interaction_type\": 18, \"status\": 1}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "选择题");
        d.tap("tv_score_one");
        d.tap("btn_start");
        d.tap("tv_right");
        d.untilToast("当前有互动正在进行，请先结束");
        d.on(DynamicInteractionActivity.class);
    }

    @Test
    public void anInteractionScreenStartedWithoutItsTypeOpensEmpty() throws Exception {
        // Started without any extras, the screen stays open but puts no fragment in base_content.
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(InteractionActivity.class.getName());
        d.settle(300);
        InteractionActivity screen = d.on(InteractionActivity.class);
        assertFalse(screen.isFinishing());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentById(R.id.base_content));
    }
}
