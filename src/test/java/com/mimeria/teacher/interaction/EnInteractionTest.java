/*
 * Checks the three English interactions started from the menu of the two-organization teacher's
 * English lesson 4013: speaking time, the voice red packet and the game. Each ends by posting to
 * the English start endpoint, whose body the started helper reads once it is sent. The type field
 * tells the three apart: 8, 7 and 9. The speaking-time test also checks that the stop carries the
 * trace id header sent with the start. The voice-packet test goes through each input check before
 * a valid start.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.teacher.interaction.enInteraction.StartEnInteractionActivity;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** English voice interactions of the English class in class (lesson 4013, 5 students): speaking time, voice packet, game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnInteractionTest extends InteractionTestSupport {

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * Waits until a start request is recorded, then parses the latest one's body.
     */
    private static JsonObject started(AppDriver d) {
        d.until("the start sent", () -> lastRequest("POST /interaction/english/start") != null);
        return JsonParser.parseString(lastRequest("POST /interaction/english/start").body).getAsJsonObject();
    }

    @Test
    public void speakingTimeStartsTheChosenSentencesAndStopsWithThePolledTraceId() throws Exception {
        signIn(TWO_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "英文会话时间");
        d.until("the sentences", () -> d.shows("1.apple"));
        assertEquals(StartEnInteractionActivity.class, d.current().getClass());
        assertEquals("Speaking Time", text(d, "tv_title"));
        // Tapping the second sentence leaves it as the only one chosen, so question_items below
        // holds just its item id, 21.
        d.tap("2.bread");
        d.tap("iv_setting");
        d.tap("start_action");
        JsonObject sent = started(d);
        assertEquals(8, sent.get("type").getAsInt());
        assertEquals(4013, sent.get("teach_lesson_id").getAsInt());
        assertEquals(2, sent.get("question_id").getAsInt());
        assertEquals("[21]", sent.get("question_items").toString());
        // After the tap on iv_setting, demonstration is sent as 1.
        assertEquals(1, sent.get("demonstration").getAsInt());
        String trace = lastRequest("POST /interaction/english/start").headers.get("Interaction-trace-id");
        assertNotNull(trace);

        // Progress reads 1/1: one sentence is chosen, and the poll reports it read.
        d.until("the progress polled", () -> text(d, "tv_process").equals("1/1"));
        assertEquals("当前句子已跟读学生", text(d, "complete_tips"));
        d.tap("btn_stop");
        d.tap("Confirm");
        d.until("the stop's countdown", () -> text(d, "btn_stop").startsWith("Stop（"));
        StandInServer.Request stop = lastRequest("POST /interaction/assistant-teacher/stop");
        // The stop must carry the same trace id as the start.
        assertEquals(trace, stop.headers.get("Interaction-trace-id"));
        d.on(DynamicInteractionActivity.class);
    }

    /**
     * The current activity is the keyboard listener; calling keyBoardHide on it directly runs the
     * checks the screen makes when the keyboard closes.
     */
    private static void closeKeyboard(AppDriver d) {
        ((SoftKeyBoardListener.OnSoftKeyBoardChangeListener) d.current()).keyBoardHide(600);
        d.settle(200);
    }

    @Test
    public void voicePacketNeedsPointsAndAPointForEachPacket() throws Exception {
        signIn(TWO_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "声音红包");
        d.tap("start_action");
        assertEquals("请输入积分", ShadowToast.getTextOfLatestToast());
        d.type("et_quantity", "51");
        // 51 is over the 50-packet limit, so the field is cleared.
        assertEquals("红包个数不能超过50个", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(d, "et_quantity"));
        d.type("et_reward_point", "3");
        d.type("et_quantity", "5");
        closeKeyboard(d);
        // 3 points for 5 packets is less than one point a packet, so the quantity is cleared once
        // the keyboard closes.
        assertEquals("每个红包至少1积分", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(d, "et_quantity"));
        d.tap("start_action");
        assertEquals("请输入个数", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts sent a start.
        assertNull(lastRequest("POST /interaction/english/start"));

        d.type("et_reward_point", "10");
        // 10 points over 5 packets gives 2 points a packet, which passes.
        d.type("et_quantity", "5");
        closeKeyboard(d);
        d.tap("start_action");
        d.until("the packets out", () -> text(d, "complete_tips").equals("已完成"));
        JsonObject sent = started(d);
        assertEquals(7, sent.get("type").getAsInt());
        assertEquals(10, sent.get("max_point").getAsInt());
        assertEquals(5, sent.get("max_count").getAsInt());
    }

    @Test
    public void gameTotalsFollowTheChosenQuestions() throws Exception {
        signIn(TWO_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "游戏");
        d.until("the questions", () -> text(d, "quetion_count").equals("Question 2"));
        // Both questions are chosen at first, 65 seconds in all.
        assertEquals("Time 01'5''", text(d, "question_time"));
        d.tap("1.apple");
        assertEquals("Question 1", text(d, "quetion_count"));
        // Dropping the apple question leaves one question of 45 seconds, so the dropped one took
        // 20 seconds, and only item 42 is sent.
        assertEquals("Time 00'45''", text(d, "question_time"));
        d.tap("start_action");
        d.until("the game on", () -> d.shows("answer_display_wrapper"));
        JsonObject sent = started(d);
        assertEquals(9, sent.get("type").getAsInt());
        assertEquals("[42]", sent.get("question_items").toString());
    }
}
