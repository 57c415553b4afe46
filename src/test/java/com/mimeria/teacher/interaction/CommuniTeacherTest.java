/*
 * Checks CommuniTeacherActivity, opened from the hub, where the assistant sends the lead teacher
 * either a preset issue or a typed message. The send button is enabled only once something is
 * chosen; sending asks for confirmation and then posts to the bullet endpoint. After a send, a
 * countdown blocks the next message, and the first test checks it still holds after the screen is
 * reopened. The second test types past the 20-character limit and checks that the cut text is what
 * goes out.
 */
package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.interaction.classmidfeed.CommuniTeacherActivity;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A message to the lead teacher during class: a preset issue or up to 20 characters, then a five-minute wait. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommuniTeacherTest extends InteractionTestSupport {

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void teacherSendsAPresetIssueThenWaits() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("沟通主讲");
        d.tap("沟通主讲");
        d.until("the preset issues", () -> d.shows("这道题做完的同学请举手"));
        assertEquals(CommuniTeacherActivity.class, d.current().getClass());
        // Nothing is chosen yet, so sending is disabled.
        assertFalse(d.find("bt_commit").isEnabled());
        d.tap("这道题做完的同学请举手");
        assertTrue(d.find("bt_commit").isEnabled());
        d.tap("bt_commit");
        assertTrue(d.find("是否确认反馈主讲?").isShown());
        d.tap("确定");
        d.untilToast("提交成功");
        JsonObject sent = JsonParser.parseString(lastRequest("POST /interaction/qa/bullet").body).getAsJsonObject();
        // A preset issue is sent by its id, here 2, for lesson 3013.
        assertEquals(2, sent.get("msg_id").getAsInt());
        assertEquals(3013, sent.get("teach_lesson_id").getAsInt());
        assertTrue(text(d, "tv_time").startsWith("距离下次可反馈还有"));
        d.type("et_recomment", "投影仪没有画面了");
        // Typing during the countdown does not enable sending again.
        assertFalse("no second message during the wait", d.find("bt_commit").isEnabled());

        // the wait holds when the screen is opened again
        d.back();
        // The countdown text shows again after going back and reopening, so closing the screen
        // does not end the wait.
        d.tap("沟通主讲");
        d.until("the wait again", () -> text(d, "tv_time").startsWith("距离下次可反馈还有"));
    }

    @Test
    public void aTypedMessageIsCutAtTwentyCharactersAndSent() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = openHub("沟通主讲");
        d.tap("沟通主讲");
        d.until("the preset issues", () -> d.shows("这道题做完的同学请举手"));
        // The typed text is 23 characters; the field keeps the first 20 and shows a toast that the
        // limit is reached.
        d.type("et_recomment", "教室后排的同学听不清楚声音请把音量调大一些谢谢");
        assertEquals("输入字数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals("20/20", text(d, "tv_remark_count"));
        d.tap("bt_commit");
        d.tap("确定");
        d.until("the message sent", () -> lastRequest("POST /interaction/qa/bullet") != null);
        JsonObject sent = JsonParser.parseString(lastRequest("POST /interaction/qa/bullet").body).getAsJsonObject();
        assertEquals("教室后排的同学听不清楚声音请把音量调大一", sent.get("msg_content").getAsString());
        // A typed message goes out as msg_content, with no msg_id.
        assertFalse(sent.has("msg_id"));
    }
}
