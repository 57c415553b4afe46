/*
 * Two restarts add a duty record and an unbound record for lesson 3013, and the board then shows
 * both states. The test picks a points change on the wheel dialog, tries students who do not count
 * as chosen, then takes points from one student and checks the update request's lesson, student
 * and reward. A second test toggles the classroom board twice and checks the action each toggle
 * sends, with no point update.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.teacher.interaction.scoreboard.ScoreboardActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The scoreboard: points added to or taken from chosen students, and the board shown on the classroom screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoreboardTest extends InteractionTestSupport {

    /**
     * Depth-first search of a view tree for the first NumberPicker that is shown; returns null
     * when the tree has none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker && v.isShown()) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void teacherTakesPointsFromAStudent() throws Exception {
        // The second restart copies the first one's data, so both records are on the server.
        restartServerWith("duties", "{\"lesson_id\": 3013, \"student_id\": 9002, \"duty\": 2}");
        restartServerWith("unbound", "{\"teach_lesson_id\": 3013, \"student_id\": 9003}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "累计分排行");
        assertEquals(ScoreboardActivity.class, d.current().getClass());
        d.until("the board", () -> d.shows("未刷答题器"));
        // The point label is read from the same row as the name, through the name view's parent.
        assertEquals("12积分", ((TextView) ((View) d.find("陈思远").getParent()).findViewById(com.mimeria.teacher.R.id.tv_student_point)).getText().toString());
        d.find("缺勤");
        d.find("未刷答题器");

        d.tap("btn_start");
        assertEquals("选择积分和学生", ShadowToast.getTextOfLatestToast());
        d.tap("rl_choose_point");
        // The wheel sits in the dialog, so the search starts from the root of the window that
        // holds its 确定 button.
        wheel(d.find("确定").getRootView()).setValue(12);
        d.tap("确定");
        assertEquals("减少3积分", ((TextView) d.find("tv_choose_point")).getText().toString());
        // Neither of these taps counts as a choice: start still toasts for a student.
        d.tap("刘子涵");
        d.tap("张雨桐");
        d.tap("btn_start");
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        d.tap("陈思远");
        d.tap("btn_start");
        // A successful update returns to the menu.
        d.on(DynamicInteractionActivity.class);
        JsonObject sent = JsonParser.parseString(lastRequest("POST /interaction/point-table/update-stu-point").body).getAsJsonObject();
        assertEquals(3013, sent.get("teach_lesson_id").getAsInt());
        assertEquals(1, sent.getAsJsonArray("stu").size());
        JsonObject stu = sent.getAsJsonArray("stu").get(0).getAsJsonObject();
        assertEquals(9001, stu.get("stuid").getAsInt());
        // Only 陈思远 is sent, as student 9001, with the 3 points taken as -3.
        assertEquals(-3, stu.get("reward").getAsInt());
    }

    @Test
    public void theBoardIsShownAndHiddenInTurn() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "累计分排行");
        d.until("the board", () -> d.shows("陈思远"));
        d.tap("rl_expland_board");
        d.until("the first switch answered", () -> d.shows("展开积分榜单"));
        assertEquals("teach_lesson_id=3013&action=0", lastRequest("POST /interaction/point-table/op-point-list").query);
        d.tap("rl_expland_board");
        // The second switch is awaited by its query, since the label gives no sign of it.
        d.until("the second switch sent", () -> lastRequest("POST /interaction/point-table/op-point-list").query.endsWith("action=1"));
        assertEquals("teach_lesson_id=3013&action=1", lastRequest("POST /interaction/point-table/op-point-list").query);
        assertNull(lastRequest("POST /interaction/point-table/update-stu-point"));
    }
}
