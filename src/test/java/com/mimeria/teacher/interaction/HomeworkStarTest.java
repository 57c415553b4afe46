/*
 * Checks HomeworkStarActivity: picking study stars from the class, the point cost, starting the
 * barrage on the classroom screen, and stopping it. Each chosen student costs 5 points, and at
 * most five can be chosen. While the barrage runs, back presses and changes to the choice are
 * refused. The stop carries the start's trace id, read after a poll handled by the activity's
 * fragment.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Study star: up to five students shown on the classroom screen, 5 points each (the lesson has 10). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeworkStarTest extends InteractionTestSupport {

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void teacherShowsAStudyStarAndClosesTheBarrage() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openMenu();
        pick(d, "学习之星");
        assertEquals(HomeworkStarActivity.class, d.current().getClass());
        d.until("the class's students", () -> text(d, "tv_choose").equals("已选择0/6"));
        d.tap("开启弹屏");
        // Starting with no one chosen is refused.
        assertEquals("请选择获得学习之星的同学", ShadowToast.getTextOfLatestToast());

        for (String name : new String[]{"陈思远", "刘子涵", "张雨桐", "杨浩然", "黄可欣"}) d.tap(name);
        d.tap("周子墨");
        // A sixth pick is refused; five picks at 5 points each cost 25.
        assertEquals("最多选择5个学生", ShadowToast.getTextOfLatestToast());
        assertEquals("消耗积分 25", text(d, "tv_spent_point"));
        for (String name : new String[]{"刘子涵", "张雨桐", "杨浩然", "黄可欣"}) d.tap(name);
        // Tapping a chosen student again deselects them, leaving one of six.
        assertEquals("已选择1/6", text(d, "tv_choose"));

        d.tap("开启弹屏");
        // The confirm dialog repeats the cost: 1 student, 5 points.
        assertEquals("已选1人，需要消耗5积分", text(d, "tv_message"));
        d.tap("tv_right");
        d.until("the barrage on", () -> text(d, "tv_open_barrage").equals("关闭弹屏"));
        StandInServer.Request start = lastRequest("POST /interaction/assistant-teacher/start");
        JsonObject sent = JsonParser.parseString(start.body).getAsJsonObject();
        // Student 9001 is sent with 5 points for lesson 3013.
        assertEquals("[9001]", sent.get("student_ids").toString());
        assertEquals(5, sent.get("point").getAsInt());
        assertEquals(3013, sent.get("teach_lesson_id").getAsInt());

        d.back();
        assertEquals("请先结束当前进行中的互动再返回", ShadowToast.getTextOfLatestToast());
        d.tap("刘子涵");
        assertEquals("互动进行中，请先结束当前互动", ShadowToast.getTextOfLatestToast());
        // The poll runs in the activity's fragment field, so the trace id is read from there by
        // reflection.
        d.until("a poll since the start handled", () -> polledTraceId(ReflectionHelpers.getField(d.current(), "fragment")) != null);
        d.tap("关闭弹屏");
        // While the stop runs, the button shows a countdown in seconds.
        d.until("the stop's countdown", () -> text(d, "tv_open_barrage").endsWith("s"));
        assertEquals(start.headers.get("Interaction-trace-id"),
                lastRequest("POST /interaction/assistant-teacher/stop").headers.get("Interaction-trace-id"));
        d.on(DynamicInteractionActivity.class);
    }
}
