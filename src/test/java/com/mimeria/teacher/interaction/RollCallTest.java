/*
 * The server is restarted with a roll call record (status 1, two students) before sign-in, so the
 * hub shows its prompt on opening. The test enters the judging screen, checks both guards against
 * judging without a choice, judges one student right and checks the judge request's query. A
 * second pick and tap afterwards sends nothing more, and the screen closes back to the hub.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.interaction.rollcall.RandomNameAnswerActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The classroom's AI roll call: the hub prompts the teacher, who judges one of the students it picked, which ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RollCallTest extends InteractionTestSupport {

    @Test
    public void theHubPromptsAndTheTeacherJudgesAPickedStudent() throws Exception {
        // The judge query below shows that 杨浩然 is student 9004 of the two listed.
        restartServerWith("interactions", "{\"user_id\": 1001, \"teach_lesson_id\": 3013, \"interaction_type\": 23, \"status\": 1, \"student_ids\": [9004, 9005]}");
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("点名答题互动开始\n 请进入进行评判");
        d.tap("立即进入");
        assertEquals(RandomNameAnswerActivity.class, d.current().getClass());
        d.until("the picked students", () -> d.shows("黄可欣"));

        d.tap("rl_answer_right");
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        // Back is refused too until a judgement is made.
        d.back();
        assertEquals("请先选择学生是否回答正确或错误", ShadowToast.getTextOfLatestToast());
        d.tap("杨浩然");
        d.tap("rl_answer_right");
        assertTrue(d.find("确定杨浩然同学\n      回答正确吗？").isShown());
        d.tap("确定");
        d.until("the judgement", () -> ((TextView) d.find("tv_comment_status")).getText().toString().equals("已评判完成"));
        assertEquals("teach_lesson_id=3013&stu_id=9004&status=1", lastRequest("POST /interaction/assistant-teacher/judge").query);
        assertFalse(d.current().findViewById(R.id.rl_answer_wrong).isShown());
        d.tap("黄可欣");
        d.tap("rl_answer_right");
        // lastRequest only shows the latest judge request, so the count is what proves the second
        // tap sent none.
        assertEquals(1, countJudgements());
        d.until("the roll call closed", () -> !(d.current() instanceof RandomNameAnswerActivity));
        assertEquals(ClassInteractionActivity.class, d.current().getClass());
    }

    /**
     * Counts every recorded request whose path is the judge path, whatever its method or query.
     */
    private static int countJudgements() {
        int n = 0;
        for (standin.StandInServer.Request r : standin.StandInServer.requests()) {
            if (r.path.equals("/interaction/assistant-teacher/judge")) n++;
        }
        return n;
    }
}
